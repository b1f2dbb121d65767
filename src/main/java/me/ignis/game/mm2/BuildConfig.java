package me.ignis.game.mm2;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
