package me.ignis.game.mm2;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game and runs a Lua file (-Dlua=FILE, example/main.lua by default) one line a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Game game = new Game();
		// Each line is a chunk of its own, so a statement cannot span lines.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("lua", "example/main.lua")))) {
			System.out.println("> " + line);
			try {
				// A bad line is printed and the run goes on with the next.
				game.lua(line);
			} catch (LuaError e) {
				System.out.println("Lua error: " + e.getMessage());
			}
		}
		// Lets loaded plug-ins hear onSuspended and onExiting.
		game.controller.pause().stop().destroy();
	}
}
