/*
 * Checks, on a Game of its own, that init with an empty consumer key only sets debug mode and the
 * banner effect and never connects, and that the second init, setGUID and showBanner then send
 * nothing to Noah.
 */
package me.ignis.game.mm2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoahInitTest {
	@Test
	public void initWithAnEmptyKeyNeverConnectsAndASecondInitIsIgnored() {
		Game game = new Game();
		game.lua("noah = require 'plugin.noah' noah.init('', 'sk', 'act', false) noah.init('ck', 'sk', 'act', false)");
		game.lua("noah.setGUID('p') noah.showBanner()");
		assertFalse(game.lua("return noah.isConnect()").checkboolean());
		assertEquals(asList("setDebugMode(false)", "setBannerEffect(400)"), Game.log("Noah"));
	}
}
