// Stand-in for JNLua's JavaFunction, as the LuaState in this folder calls it.
package com.naef.jnlua;

public interface JavaFunction {
	/**
	 * Reads its arguments from L and returns how many values it pushed as results.
	 */
	int invoke(LuaState L);
}
