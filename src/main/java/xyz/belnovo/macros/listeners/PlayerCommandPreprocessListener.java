/*
 * Runs macros when a player types one as a command. The first word of the message, with slashes
 * removed, is looked up under macro.<lowercased word>. If the player holds the macro's permission,
 * each stored command is performed as that player with operator status. The event is cancelled for
 * every known macro, so the server does not handle the typed command itself.
 */
package xyz.belnovo.macros.listeners;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;

public class PlayerCommandPreprocessListener implements Listener {

	private Plugin plugin;
	private String prefix;

	public PlayerCommandPreprocessListener(final Plugin plugin) {
		this.plugin = plugin;

		this.prefix = this.plugin.getConfig().getString("prefix");
		this.prefix = this.prefix.replaceAll("&", "§");

		Bukkit.getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// For "/Heal me" this gives Heal. Splitting on spaces already leaves no spaces, and every
		// slash in the word is stripped.
		String command = event.getMessage().split(" ")[0].replaceAll(" ", "").replaceAll("/", "");

		if (plugin.getConfig().isSet("macro." + command.toLowerCase())) {
			// When no permission string is stored, the fallback uses the name as typed, for
			// example macro.Heal.permission.
			String permission = plugin.getConfig().getString("macro." + command.toLowerCase() + ".permission", "macro." + command + ".permission");

			if (player.hasPermission(permission)) {
				boolean op = false;

				if (player.isOp()) {
					op = true;
				}

				@SuppressWarnings("unchecked")
				ArrayList<String> commands = (ArrayList<String>) plugin.getConfig().getList("macro." + command.toLowerCase() + ".commands");

				// Temporarily grant op so every command of the macro can run
				player.setOp(true);

				try {
					for (String entry : commands) {
						player.performCommand(entry);
					}
				} finally {
					// Op is revoked only for players who were not op before. The finally block
					// does this even if a command throws.
					if (!op) {
						player.setOp(false);
					}
				}
			} else {
				player.sendMessage(prefix + " §cNo permission.");
			}

			// The event is cancelled for denied players too, so no same-named server command runs
			// in place of the macro.
			event.setCancelled(true);
		}
	}
}
