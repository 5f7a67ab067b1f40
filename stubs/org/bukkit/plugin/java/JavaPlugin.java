// Stand-in for the server's API (not the real one): a plug-in and its plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final File file = new File("plugins/" + new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/plugin.yml")).get("name"), "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void saveDefaultConfig() {
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public FileConfiguration getConfig() {
		try {
			if (config == null) {
				config = new FileConfiguration(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			}

			return config;
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public void saveConfig() {
		try {
			Files.write(file.toPath(), getConfig().saveToString().getBytes("UTF-8"));
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

}
