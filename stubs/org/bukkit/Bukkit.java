// Stand-in for the server, not the real one: loads the plug-in, then runs a player's commands typed on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static Map<String, Command> commands;
	private static PluginManager pluginManager;

	public static Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = new HashMap<String, Command>();
		pluginManager = new PluginManager();

		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new Command(name.toString()));
		}

		((JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance()).onEnable();

		// Unlike a real server, operator status and permissions come from the launch arguments
		// here, and the word op is taken out of the permission list.
		List<String> permissions = new ArrayList<String>(Arrays.asList(args).subList(1, args.length));
		Player player = new Player(args[0], permissions.remove("op"), permissions);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));

		for (String line; (line = input.readLine()) != null;) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			pluginManager.callEvent(event);

			if (!event.isCancelled()) {
				player.performCommand(line.substring(1));
			}
		}
	}

}
