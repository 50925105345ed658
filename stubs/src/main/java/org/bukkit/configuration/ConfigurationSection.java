/* Stand-in for the Bukkit server API: a section of a configuration, its paths joined by dots. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) { this.values = values; }

    public Object get(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) { return values.get(path); }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        return child == null ? null : child.get(path.substring(dot + 1));
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) { values.remove(path); } else { values.put(path, value); }
            return;
        }
        Object child = values.get(path.substring(0, dot));
        if (!(child instanceof Map)) {
            child = new LinkedHashMap<String, Object>();
            values.put(path.substring(0, dot), child);
        }
        new ConfigurationSection((Map<String, Object>) child).set(path.substring(dot + 1), value);
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    /** The keys of this section; only the shallow ones are supported. */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet()); }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            // Every element becomes text here, even a null or a nested map, unlike Bukkit, which
            // keeps only strings and primitive wrappers and skips the rest.
            for (Object element : (List<?>) value) { list.add(String.valueOf(element)); }
        }
        return list;
    }
}
