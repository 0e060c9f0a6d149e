// Stand-in for the Bukkit API (stubs/): a plug-in's data folder, its config.yml over the bundled one,
// its logger (printed at the server console) and its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable.
	 */
	public void init(final String name, File dataFolder) {
		this.dataFolder = dataFolder;
		logger = new Logger(name, null) {
			@Override
			public void log(LogRecord record) {
				Bukkit.getServer().print("CONSOLE", "[" + name + "] " + record.getLevel() + ": " + record.getMessage());
			}
		};
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginCommand getCommand(String name) {
		return Bukkit.getServer().getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = file.exists() ? Files.newInputStream(file.toPath()) : null) {
			config = new FileConfiguration(in == null ? new LinkedHashMap<String, Object>() : FileConfiguration.load(in),
					FileConfiguration.load(getClass().getResourceAsStream("/config.yml")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	/**
	 * Writes the bundled config.yml unless the data folder has one.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if (!file.exists()) {
				// Unlike Bukkit, the data folder is not created, so this fails when it is missing.
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
