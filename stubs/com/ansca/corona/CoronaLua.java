// Stand-in for the Corona engine's CoronaLua helpers.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public final class CoronaLua {
	public static final int REFNIL = -1;

	/**
	 * This stand-in hands out no Lua references, so there is none to free.
	 */
	public static void deleteRef(LuaState L, int ref) {
	}
}
