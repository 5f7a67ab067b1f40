// Stand-in for the server's API, not the real one.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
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
		if (!file.exists()) {
			// Bukkit copies the bundled config.yml unchanged, but this stub writes the loaded
			// settings out again as newly dumped YAML.
			saveConfig();
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream input = file.exists() ? new FileInputStream(file) : getClass().getResourceAsStream("/config.yml")) {
				config = new FileConfiguration(new Yaml().load(input));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		}

		return config;
	}

	public void saveConfig() {
		String yaml = getConfig().saveToString();
		file.getParentFile().mkdirs();

		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			writer.write(yaml);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

}
