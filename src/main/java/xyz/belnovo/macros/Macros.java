/*
 * Enables the plug-in: it writes the config file only if none exists yet, then builds MacroCommand
 * and PlayerCommandPreprocessListener, passing each this plug-in.
 */
package xyz.belnovo.macros;

import org.bukkit.plugin.java.JavaPlugin;

import xyz.belnovo.macros.commands.MacroCommand;
import xyz.belnovo.macros.listeners.PlayerCommandPreprocessListener;

public class Macros extends JavaPlugin {

	@Override
	public void onEnable() {
		saveDefaultConfig();

		new MacroCommand(this);
		new PlayerCommandPreprocessListener(this);
	}

}
