// Stand-in for the Bukkit API (stubs/): YAML through SnakeYAML, kept as dotted paths to values, over
// the defaults that a missing path falls back on.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/**
	 * The paths and values of a YAML document.
	 */
	public static Map<String, Object> load(InputStream in) {
		Map<String, Object> paths = new LinkedHashMap<String, Object>();
		flatten(new Yaml().load(in), "", paths);
		return paths;
	}

	private static void flatten(Object section, String prefix, Map<String, Object> paths) {
		if (section instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
				flatten(entry.getValue(), prefix + entry.getKey() + ".", paths);
			}
		} else if (section != null) {
			paths.put(prefix.substring(0, prefix.length() - 1), section);
		}
	}

	/**
	 * Stands for the options, of which copyDefaults is the one there is.
	 */
	public FileConfiguration options() {
		return this;
	}

	/**
	 * With true, save also writes the defaults that are missing.
	 */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	/**
	 * The paths of this configuration's own values.
	 */
	public Set<String> getKeys(boolean deep) {
		// deep is ignored: full dotted paths come back, while Bukkit with false gives only the
		// top-level keys.
		return values.keySet();
	}

	@SuppressWarnings("unchecked")
	public void save(File file) {
		Map<String, Object> paths = new LinkedHashMap<String, Object>(copyDefaults ? defaults : values);
		paths.putAll(values);
		Map<String, Object> root = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> path : paths.entrySet()) {
			Map<String, Object> section = root;
			String[] keys = path.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], path.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
