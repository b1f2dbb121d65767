package me.ignis.game.mm2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric records what an activity starts for the test that created it only, so the walls are
 * opened from an activity of this test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	@Test
	public void showOfferOpensTheOfferWallForTheGuidAndShowBannerWallTheBannerWall() {
		Game game = new Game();
		ShadowActivity activity = shadowOf(game.activity);
		game.lua("noah = require 'plugin.noah' noah.init('ck', 'sk', 'act', false)");
		// showOffer starts an activity whose intent carries the GUID set just before.
		game.lua("noah.setGUID('p7') noah.showOffer()");
		// getNextStartedActivity removes what it returns, so the next call sees the banner wall.
		assertEquals("p7", activity.getNextStartedActivity().getStringExtra("guid"));
		game.lua("noah.showBannerWall()");
		assertEquals("jp.noahapps.sdk.BANNER_WALL", activity.getNextStartedActivity().getAction());
	}
}
