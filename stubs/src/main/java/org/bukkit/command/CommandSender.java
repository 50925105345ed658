/* Stand-in for the Bukkit server API: who sends a command and receives messages. It keeps what it
 * received, for the host to read; the console also prints it. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    private final boolean console;
    private final List<String> received = new ArrayList<>();

    public CommandSender(String name, boolean console) {
        this.name = name;
        this.console = console;
    }

    public String getName() { return name; }

    public void sendMessage(String message) {
        received.add(message);
        if (console) { System.out.println(message); }
    }

    public List<String> getReceived() { return received; }
}
