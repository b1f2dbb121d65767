package me.ignis.game.mm2;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FoxTest {
	private Game game;

	@Before
	public void requireFox() {
		game = new Game();
		game.lua("fox = require 'plugin.fox'");
		ShadowLog.clear();
	}

	@Test
	public void conversionSendsTheUrlAndBuid() {
		game.lua("fox.conversion('mm2://install', 'b1')");
		assertEquals(asList("sendConversion(mm2://install, b1)"), Game.log("AdManager"));
	}

	@Test
	public void ltvWithAPriceSendsItAndAPurchase() {
		game.lua("fox.ltv(3, 'b1', '120')");
		// The price string becomes a _price param on the LTV conversion and a purchase event with
		// price 120.0 and quantity 1.
		assertEquals(asList("sendLtvConversion(3, b1, {_price=120})"), Game.log("LtvManager"));
		assertEquals(asList("sendEvent(purchase, null, null, null, 120.0, 1)"), Game.log("AnalyticsManager"));
	}

	@Test
	public void ltvWithAnEmptyPriceSendsNeitherPriceNorPurchase() {
		game.lua("fox.ltv(4, 'b1', '')");
		assertEquals(asList("sendLtvConversion(4, b1, {})"), Game.log("LtvManager"));
		assertTrue(Game.log("AnalyticsManager").isEmpty());
	}

	@Test
	public void startStartsTheSession() {
		game.lua("fox.start()");
		assertEquals(asList("sendStartSession(CoronaActivity)"), Game.log("AnalyticsManager"));
	}

	@Test
	public void aWrongTypedArgumentIsALuaErrorAndSendsNothing() {
		// 'three' is not a number and nil is not a string, so the argument checks raise LuaError,
		// and the logs show that neither manager was called.
		assertThrows(LuaError.class, () -> game.lua("fox.ltv('three', 'b1', '120')"));
		assertThrows(LuaError.class, () -> game.lua("fox.conversion(nil, 'b1')"));
		assertTrue(Game.log("LtvManager").isEmpty() && Game.log("AdManager").isEmpty());
	}
}
