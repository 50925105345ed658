/* Stand-in for the Bukkit server API: chat colours and formats, each the section sign and its code. */
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GRAY('7'), AQUA('b'), YELLOW('e'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
