// Stand-in for the Corona engine's runtime: it holds the Lua state and loads a plug-in on
// require "plugin.X" by creating plugin.X.LuaLoader and calling it with the name as argument 1.
package com.ansca.corona;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

public class CoronaRuntime {
	private final LuaState luaState;
	final List<CoronaRuntimeListener> listeners = new ArrayList<CoronaRuntimeListener>();

	CoronaRuntime() {
		Globals globals = JsePlatform.standardGlobals();
		luaState = new LuaState(globals);
		LuaTable searchers = globals.get("package").get("searchers").checktable();
		searchers.set(searchers.length() + 1, new OneArgFunction() {
			@Override
			public LuaValue call(LuaValue name) {
				try {
					Object loader = Class.forName(name.tojstring() + ".LuaLoader").getConstructor().newInstance();
					if (loader instanceof CoronaRuntimeListener) {
						listeners.add((CoronaRuntimeListener) loader);
						((CoronaRuntimeListener) loader).onLoaded(CoronaRuntime.this);
					}
					return luaState.toLuaFunction((JavaFunction) loader);
				} catch (ClassNotFoundException e) {
					return valueOf("\n\tno class '" + name + ".LuaLoader'");
				} catch (ReflectiveOperationException e) {
					throw new LuaError(e.getCause() != null ? e.getCause() : e);
				}
			}
		});
	}

	public LuaState getLuaState() {
		return luaState;
	}
}
