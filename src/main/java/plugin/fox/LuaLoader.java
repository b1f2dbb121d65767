package plugin.fox;

import android.os.Handler;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import jp.appAdForce.android.AdManager;
import jp.appAdForce.android.AnalyticsManager;
import jp.appAdForce.android.LtvManager;

/** This class loads the plugin into Corona. */
@SuppressWarnings("UnusedDeclaration")
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
	private CoronaActivity fParentActivity;
	private int fListener;

	public LuaLoader() {
		// Get reference to corona activity.
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		// The plugin can only be loaded once the Corona activity exists, because the AdManager
		// calls need it.
		if (activity == null) {
			throw new IllegalArgumentException("Activity cannot be null.");
		}
		fParentActivity = activity;
		// No Lua listener is held until one is registered.
		fListener = CoronaLua.REFNIL;
	}

	/**
	 * Called by the jnlua internal Java library when:
	 * local Mylib = require "plugin.Mylib";
	 */
	@Override
	public int invoke(LuaState L) {
		// Create a library of functions.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
			new ConversionWrapper(), new LtvWrapper(), new StartWrapper()
		};
		
		// Fetch library's name from parameter passed in by the require() function.
		String libName = L.toString(1);

		// Register the library's name and its functions.
		L.register(libName, luaFunctions);
		// Returns one value to require(), which is the library table that register() left on the
		// stack.
		return 1;
	}

	@Override
	public void onLoaded(CoronaRuntime runtime) {}

	// Called when the Corona runtime has been started and is running Lua.
	@Override
	public void onStarted(CoronaRuntime runtime) {}

	// Called when the Corona runtime has been suspended which pauses all rendering, audio, timers,
	// and other Corona related operations. This can happen when another Android activity (ie: window) has
	// been displayed, when the screen has been powered off, or when the screen lock is shown.
	@Override
	public void onSuspended(CoronaRuntime runtime) {}

	// Called when the Corona runtime has been resumed after having been suspended.
	@Override
	public void onResumed(CoronaRuntime runtime) {}

	// Called when the Corona runtime is exiting.
	@Override
	public void onExiting(final CoronaRuntime runtime) {
		// Remove the Lua listener reference.
		LuaState L = runtime.getLuaState();
		// Releases the registry reference before the Lua state goes away, then marks it empty so
		// it is not deleted a second time.
		CoronaLua.deleteRef(L, fListener);
		fListener = CoronaLua.REFNIL;
	}

	@SuppressWarnings("unused")
	public int conversion(LuaState L) {
		// checkString raises a Lua error if the argument is not a string, so nothing is sent in
		// that case.
		String url = L.checkString(1);
		String buid = L.checkString(2);
		
		// A new AdManager is created for each call instead of keeping one on the loader.
		final AdManager ad = new AdManager(fParentActivity);
		
		ad.sendConversion(url, buid);
		
		return 0;
	}
	
	@SuppressWarnings("unused")
	public int ltv(LuaState L) {
		int point = L.checkInteger(1);
		String buid = L.checkString(2);
		String price = L.checkString(3);
		final AdManager ad = new AdManager(fParentActivity);
		LtvManager ltv = new LtvManager(ad);

		// The _price parameter is added only when a price is given and is not empty.
		if (price != null && price.length() > 0) {
			ltv.addParam("_price", price);
		}
		ltv.sendLtvConversion(point, buid);
		// A given price is also recorded as a purchase event with a quantity of 1.
		if (price != null && price.length() > 0) {
			AnalyticsManager.sendEvent(fParentActivity,"purchase",null,null, null, Double.parseDouble(price), 1);
		}
		return 0;
	}
	
	@SuppressWarnings("unused")
	public int start(LuaState L) {
		AnalyticsManager.sendStartSession(fParentActivity);
		return 0;
	}
	
	/**
	 * Returns false when the runnable is null, when the activity has no handler, or when the
	 * handler does not accept the post.
	 */
	private boolean postOnUiThread(Runnable runnable) {
		boolean posted = false;
		if (runnable != null) {
			Handler handler = fParentActivity.getHandler();
			if (handler != null) {
				posted = handler.post(runnable);
			}
		}
		return posted;
	}
	
	/**
	 * Exposed to Lua as conversion(url, buid).
	 */
	private class ConversionWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "conversion";
		}
		
		@Override
		public int invoke(LuaState L) {
			return conversion(L);
		}
	}
	
	/**
	 * Exposed to Lua as ltv(point, buid, price).
	 */
	private class LtvWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "ltv";
		}
		
		@Override
		public int invoke(LuaState L) {
			return ltv(L);
		}
	}
	
	private class StartWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "start";
		}
		
		@Override
		public int invoke(LuaState L) {
			return start(L);
		}
	}
}
