// Stand-in for the server's API, not the real one.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

	FileConfiguration getConfig();

	void saveConfig();

}
