// Stand-in for JNLua's LuaState, handing on to LuaJ: a Lua state, seen from one Java function call
// as its arguments and the results it pushes.
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public class LuaState {
	private final Globals globals;
	private final Varargs args;
	private final List<LuaValue> results = new ArrayList<LuaValue>();

	public LuaState(Globals globals) {
		this(globals, LuaValue.NONE);
	}

	private LuaState(Globals globals, Varargs args) {
		this.globals = globals;
		this.args = args;
	}

	public Globals getGlobals() {
		return globals;
	}

	/**
	 * Returns null unless the argument is a string or a number.
	 */
	public String toString(int index) {
		LuaValue value = args.arg(index);
		return value.isstring() ? value.tojstring() : null;
	}

	public String checkString(int index) {
		return args.checkjstring(index);
	}

	public int checkInteger(int index) {
		return args.checkint(index);
	}

	public boolean checkBoolean(int index) {
		return args.checkboolean(index);
	}

	public void pushBoolean(boolean b) {
		results.add(LuaValue.valueOf(b));
	}

	/**
	 * Makes a library table of the functions, loaded under the name as require() keeps it, and
	 * pushes it.
	 */
	public void register(String name, NamedJavaFunction[] functions) {
		LuaTable library = new LuaTable();
		for (NamedJavaFunction function : functions) {
			library.set(function.getName(), toLuaFunction(function));
		}
		globals.get("package").get("loaded").set(name, library);
		results.add(library);
	}

	public LuaValue toLuaFunction(final JavaFunction function) {
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args) {
				LuaState call = new LuaState(globals, args);
				int count = function.invoke(call);
				List<LuaValue> top = call.results.subList(call.results.size() - count, call.results.size());
				return LuaValue.varargsOf(top.toArray(new LuaValue[count]));
			}
		};
	}
}
