/*
 * Tests the plug-in end to end through the stub server. Each run call starts Bukkit.main for one
 * player spec, sends the given lines to standard input as typed commands, and returns everything
 * printed. In a spec the first word is the name, "op" makes an operator, and any other words are
 * permissions. Macros carry over between run calls only through plugins/Macros/config.yml, so
 * later calls in one test see earlier macros.
 */
package xyz.belnovo.macros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MacrosTest {

	private static final String PREFIX = "§8[§6Macros§8] ";

	@Before
	@After
	public void clean() {
		// Deleting the file before and after each test keeps macros saved by another test out of
		// this one.
		new File("plugins/Macros/config.yml").delete();
	}

	private static String run(String player, String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Joining with newlines gives the stub's readLine loop one command per line, and the last
		// line is read without a trailing newline.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(buffer, true, "UTF-8"));

		try {
			Bukkit.main(player.split(" "));
		} finally {
			// Standard output is restored even if main throws, so a failure still reaches the
			// console.
			System.setOut(out);
		}

		return buffer.toString("UTF-8");
	}

	@Test
	public void startShowsUsage() throws Exception {
		// The usage text starts with the prefix minus its trailing space, then a line holding the
		// create syntax.
		assertTrue(run("Steve op", "/macro").contains(PREFIX.trim() + "\n§7/macro create <name> - creates"));
	}

	@Test
	public void create() throws Exception {
		assertTrue(run("Steve op", "/macro create heal").endsWith(PREFIX + "§cMacro heal was created.\n"));
	}

	@Test
	public void describe() throws Exception {
		assertTrue(run("Steve op", "/macro create heal", "/macro describe heal").endsWith("§6§l§nheal\n§6Permission:\n  §7macros.heal\n§6Commands:\n"));
	}

	@Test
	public void add() throws Exception {
		String output = run("Steve op", "/macro create heal", "/macro add heal say hello there", "/macro describe heal");
		assertTrue(output.endsWith("§6Commands:\n  §7say hello there\n"));
	}

	@Test
	public void addOneWord() throws Exception {
		// A one-word macro command still runs: typing /heal leads to /spawn being issued.
		assertTrue(run("Steve op", "/macro create heal", "/macro add heal spawn", "/heal").endsWith("Steve issued server command: /spawn\n"));
	}

	@Test
	public void delete() throws Exception {
		String output = run("Steve op", "/macro create heal", "/macro add heal say hi", "/macro delete heal", "/macro describe heal", "/heal");
		// Once the macro is deleted, /heal is no longer intercepted and is issued as an ordinary
		// command.
		assertTrue(output.endsWith(PREFIX + "§cMacro heal does not exist.\nSteve issued server command: /heal\n"));
	}

	@Test
	public void remove() throws Exception {
		// The argument say removes "say hi" but keeps "tp Steve 0 0 0".
		String output = run("Steve op", "/macro create heal", "/macro add heal say hi", "/macro add heal tp Steve 0 0 0", "/macro remove heal say", "/macro describe heal");
		assertTrue(output.endsWith("§6Commands:\n  §7tp Steve 0 0 0\n"));
	}

	@Test
	public void setPermission() throws Exception {
		String output = run("Steve op", "/macro create heal", "/macro setpermission heal heal.use", "/macro describe heal");
		assertTrue(output.contains("§6Permission:\n  §7heal.use\n"));
	}

	@Test
	public void runMacroAsOpOnlyWhileItRunsAfterRestart() throws Exception {
		run("Steve op", "/macro create heal", "/macro add heal say one", "/macro add heal macro create made");
		// This run is a fresh server for Alex, who holds only macros.heal, and it loads the macro
		// Steve saved.
		String output = run("Alex macros.heal", "/heal", "/macro create other");
		// The nested /macro create inside the macro succeeds, but the same command typed
		// afterwards is refused, so the raised rights last only while the macro runs.
		assertEquals("Alex issued server command: /say one\nAlex issued server command: /macro create made\n" + PREFIX + "§cMacro made was created.\n"
				+ "Alex issued server command: /macro create other\n" + PREFIX + "§cNo permission.\n", output);
	}

	@Test
	public void errors() throws Exception {
		run("Steve op", "/macro create heal");
		String output = run("Alex", "/macro create x", "/macro describe heal", "/macro add heal say hi", "/macro remove heal say", "/macro setpermission heal p", "/macro delete heal", "/heal");
		// Splitting gives one more piece than there are matches, because the text after the last
		// match is a newline and so is not dropped; seven refusals give eight pieces.
		assertEquals(7, output.split("§cNo permission\\.").length - 1);

		output = run("Steve op", "/macro describe ghost", "/macro add ghost say hi", "/macro remove ghost say", "/macro setpermission ghost p", "/macro delete ghost", "/macro create heal");
		assertEquals(5, output.split("§cMacro ghost does not exist\\.").length - 1);
		// The sixth command fails because heal was already saved by the first run.
		assertTrue(output.endsWith(PREFIX + "§cMacro heal is already created.\n"));
	}

}
