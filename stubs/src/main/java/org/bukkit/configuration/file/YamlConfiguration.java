/* Stand-in for the Bukkit server API: a YAML configuration read from a file. Keys are read as
 * text, so that a key such as 1 is found at the path "1". */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> values) { super(values); }

    public static YamlConfiguration loadConfiguration(File file) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (file.exists()) {
            try (InputStream in = Files.newInputStream(file.toPath())) {
                Object loaded = new Yaml().load(in);
                if (loaded instanceof Map) { values = textKeys((Map<?, ?>) loaded); }
            } catch (IOException e) {
                System.out.println("Cannot load " + file + ": " + e);
            }
        }
        return new YamlConfiguration(values);
    }

    private static Map<String, Object> textKeys(Map<?, ?> map) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            values.put(String.valueOf(entry.getKey()), value instanceof Map ? textKeys((Map<?, ?>) value) : value);
        }
        return values;
    }
}
