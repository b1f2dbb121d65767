package me.ignis.game.mm2;

import static java.util.Arrays.asList;
import static java.util.Collections.frequency;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The activity and plugin.noah as the game joins them. Invoker keeps its first init for the life of
 * the process, so every test runs on the one activity that made it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static Game game;

	@Before
	public void initNoah() {
		// Only the first test to run creates the Game; every later test reuses it.
		if (game == null) {
			game = new Game();
		}
		game.lua("noah = require 'plugin.noah' noah.init('ck', 'sk', 'act', false)");
		ShadowLog.clear();
	}

	@Test
	public void pauseTellsNoahAndResumeStartsTheSessionConnectsAndSendsTheGuid() {
		game.lua("noah.setGUID('p1')");
		// Drops the setGUID entry, so the checks after resume see only what the lifecycle sent.
		ShadowLog.clear();
		game.controller.pause();
		assertEquals(asList("onPause()"), Game.log("Noah"));
		ShadowLog.clear();
		game.controller.resume();
		// Runs what resume posted to the main thread before the log is read.
		Game.idle();
		assertEquals(asList("sendStartSession(CoronaActivity)"), Game.log("AnalyticsManager"));
		assertTrue(Game.log("Noah").containsAll(asList("setGUID(p1)", "connect(ck, sk, 0, act)")));
	}

	@Test
	public void failuresRetryAtMostThreeTimesOnACounterThatAnySuccessResets() {
		for (int i = 0; i < 4; i++) {
			game.activity.onConnect(901);
		}
		Game.idle();
		assertEquals(3, frequency(Game.log("Noah"), "connect(ck, sk, 0, act)"));
		// The two commit failures give two commits. The onGUID success then resets the count, so
		// the three banner failures give three getBanner(100) calls.
		game.activity.onCommit(901, "act");
		game.activity.onCommit(901, "act");
		game.activity.onGUID(900);
		for (int i = 0; i < 3; i++) {
			game.activity.onBannerView(901, null);
		}
		Game.idle();
		assertEquals(2, frequency(Game.log("Noah"), "commit(act)"));
		assertEquals(3, frequency(Game.log("Noah"), "getBanner(100)"));
	}

	@Test
	public void initAddsOneBannerContainerAndConnects() {
		assertEquals(1, game.activity.getOverlayView().getChildCount());
		assertEquals("true true", game.lua("return tostring(noah.isConnect()) .. ' ' .. tostring(noah.getOfferFlag())").tojstring());
	}

	@Test
	public void showBannerKeepsOneBannerAndCloseBannerEmptiesIt() {
		ViewGroup container = (ViewGroup) game.activity.getOverlayView().getChildAt(0);
		game.lua("noah.showBanner() noah.showBanner()");
		assertEquals(1, container.getChildCount());
		assertEquals("banner", ((TextView) container.getChildAt(0)).getText());
		game.lua("noah.closeBanner()");
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void anEmptyGuidKeepsTheEarlierOne() {
		// An empty GUID sends the earlier one, p8, again.
		game.lua("noah.setGUID('p8') noah.setGUID('')");
		assertEquals(asList("setGUID(p8)", "setGUID(p8)"), Game.log("Noah"));
	}
}
