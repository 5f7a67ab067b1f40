// Stand-in for the server's API, not the real one.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final List<String> permissions;
	private boolean op;

	public Player(String name, boolean op, List<String> permissions) {
		this.name = name;
		this.op = op;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) {
		// Here an operator passes every check, while in Bukkit an operator is still denied a
		// permission whose default is false.
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean performCommand(String command) {
		System.out.println(name + " issued server command: /" + command);
		String[] words = command.split(" ");
		Command target = Bukkit.getPluginCommand(words[0]);
		return target != null && target.execute(this, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

}
