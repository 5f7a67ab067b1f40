/*
 * Handles the /macro command for players, keeping each macro in the plugin configuration under
 * macro.<lowercased name>, with a list of commands and a permission string. The constructor reads
 * the prefix from the config and registers itself as the executor, so the config has to be loaded
 * before it runs. onCommand picks a subcommand from the argument count and the first word, then
 * checks the sender's permission, edits the config, saves it and replies. Any argument shape it
 * does not recognise ends in the usage listing.
 */
package xyz.belnovo.macros.commands;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MacroCommand implements CommandExecutor {

	private Plugin plugin;
	/**
	 * Message prefix from the config, with each & turned into the § colour sign; for example,
	 * &6[Macros] becomes §6[Macros].
	 */
	private String prefix;

	public MacroCommand(final Plugin plugin) {
		this.plugin = plugin;

		prefix = this.plugin.getConfig().getString("prefix");
		prefix = prefix.replaceAll("&", "§");

		Bukkit.getPluginCommand("macro").setExecutor(this);
	}

	@SuppressWarnings("unchecked")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!command.getName().equalsIgnoreCase("macro")) return false;
		// Non-player senders get false and nothing is changed, so Bukkit answers them with the
		// command's registered usage text.
		if (!(sender instanceof Player)) return false;

		boolean showUsage = false;

		// Dispatch by argument count works like this. Exactly two words covers create, describe
		// and delete. Exactly three words covers setpermission and remove. Three or more words
		// starting with add covers add. A three-word add is kept out of the middle branch so that
		// it falls through to the last one.
		if (args.length == 0) {
			showUsage = true;
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("create")) {
				if (sender.hasPermission("macros.create")) {
					// Names are lowercased for the config key, so Foo and foo are the same macro.
					// The default permission keeps the name as typed, so create Foo stores
					// macros.Foo.
					if (!plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
						plugin.getConfig().set("macro." + args[1].toLowerCase() + ".commands", new ArrayList<String>());
						plugin.getConfig().set("macro." + args[1].toLowerCase() + ".permission", "macros." + args[1]);
						plugin.saveConfig();
						sender.sendMessage(prefix + " §cMacro " + args[1] + " was created.");
					} else {
						sender.sendMessage(prefix + " §cMacro " + args[1] + " is already created.");
					}
				} else {
					sender.sendMessage(prefix + " §cNo permission.");
				}
			} else if (args[0].equalsIgnoreCase("describe")) {
				if (sender.hasPermission("macros.describe")) {
					if (plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
						ArrayList<String> commands = (ArrayList<String>) plugin.getConfig().getList("macro." + args[1].toLowerCase() + ".commands");
						// The heading and the does-not-exist replies show the name as the sender
						// typed it, not the lowercased key.
						sender.sendMessage("§6§l§n" + args[1]);
						sender.sendMessage("§6Permission:");
						sender.sendMessage("  §7" + plugin.getConfig().getString("macro." + args[1].toLowerCase() + ".permission"));
						sender.sendMessage("§6Commands:");

						for (String entry : commands) {
							sender.sendMessage("  §7" + entry);
						}
					} else {
						sender.sendMessage(prefix + " §cMacro " + args[1] + " does not exist.");
					}
				} else {
					sender.sendMessage(prefix + " §cNo permission.");
				}
			} else if (args[0].equalsIgnoreCase("delete")) {
				if (sender.hasPermission("macros.delete")) {
					if (plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
						plugin.getConfig().set("macro." + args[1].toLowerCase(), null);
						plugin.saveConfig();
						sender.sendMessage(prefix + " §aMacro " + args[1] + " was removed.");
					} else {
						sender.sendMessage(prefix + " §cMacro " + args[1] + " does not exist.");
					}
				} else {
					sender.sendMessage(prefix + " §cNo permission.");
				}
			} else {
				showUsage = true;
			}
		} else if (args.length == 3 && !args[0].equalsIgnoreCase("add")) {
			if (args[0].equalsIgnoreCase("setpermission")) {
				// Existence is checked before the sender's permission here, so a missing macro
				// gets the does-not-exist reply whatever rights the sender has.
				if (plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
					if (sender.hasPermission("macros.setpermission")) {
						plugin.getConfig().set("macro." + args[1].toLowerCase() + ".permission", args[2]);
						plugin.saveConfig();
						sender.sendMessage(prefix + " §aMacro " + args[1] + "'s permission set to " + args[2] + ".");
					} else {
						sender.sendMessage(prefix + " §cNo permission.");
					}
				} else {
					sender.sendMessage(prefix + " §cMacro " + args[1] + " does not exist.");
				}
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (sender.hasPermission("macros.remove")) {
					if (plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
						ArrayList<String> commands = (ArrayList<String>) plugin.getConfig().getList("macro." + args[1].toLowerCase() + ".commands");
						ArrayList<String> newCommands = new ArrayList<String>();

						for (String entry : commands) {
							// Only the first word of each stored command is compared, ignoring
							// case, so every entry for that command goes. With "give a" and "Give
							// b" stored, remove m give drops both. Every other entry is copied
							// across in its original order.
							if (!entry.split(" ")[0].replaceAll(" ", "").equalsIgnoreCase(args[2])) {
								newCommands.add(entry);
							}
						}

						plugin.getConfig().set("macro." + args[1].toLowerCase() + ".commands", newCommands);
						plugin.saveConfig();
						// The reply names the removed command whether or not any entry actually
						// matched.
						sender.sendMessage(prefix + " §c" + args[2] + " was removed from Macro " + args[1] + ".");
					} else {
						sender.sendMessage(prefix + " §cMacro " + args[1] + " does not exist.");
					}
				} else {
					sender.sendMessage(prefix + " §cNo permission.");
				}
			} else {
				showUsage = true;
			}
		} else {
			if (args.length > 2 && args[0].equalsIgnoreCase("add")) {
				if (sender.hasPermission("macros.add")) {
					if (plugin.getConfig().isSet("macro." + args[1].toLowerCase())) {
						String commandText = "";
						ArrayList<String> commands = (ArrayList<String>) plugin.getConfig().getList("macro." + args[1].toLowerCase() + ".commands");

						// The words from the third onward are rejoined with single spaces, so add
						// m say hi there stores "say hi there". The reply below shows only the
						// first word, say.
						for (int index = 2; index < args.length; index++) {
							if (commandText.equalsIgnoreCase("")) {
								commandText = args[index];
							} else {
								commandText += " " + args[index];
							}
						}

						commands.add(commandText);
						plugin.getConfig().set("macro." + args[1].toLowerCase() + ".commands", commands);
						plugin.saveConfig();
						sender.sendMessage(prefix + " §c" + commandText.split(" ")[0] + " added to Macro " + args[1] + ".");
					} else {
						sender.sendMessage(prefix + " §cMacro " + args[1] + " does not exist.");
					}
				} else {
					sender.sendMessage(prefix + " §cNo permission.");
				}
			} else {
				showUsage = true;
			}
		}

		// The usage listing is sent, but the method still returns true, so Bukkit adds no usage
		// text of its own.
		if (showUsage) {
			sender.sendMessage(prefix);
			sender.sendMessage("§7/macro create <name> - creates a macro with the specified name");
			sender.sendMessage("§7/macro delete <macro> - deletes the specified macro");
			sender.sendMessage("§7/macro setpermission <macro> <permission> - sets the specified macro's permission to the specified permission");
			sender.sendMessage("§7/macro describe <macro> - displays information regarding the specified macro");
			sender.sendMessage("§7/macro add <macro> <command> - adds the specified command and usage to the macro");
			sender.sendMessage("§7/macro remove <macro> <command> - removes the specified command from the specified macro");
		}

		return true;
	}

}
