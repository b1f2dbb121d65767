package plugin.noah;

import android.os.Handler;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * Lua entry point for the plugin. invoke registers the library table, and the instance methods
 * below are its functions.
 */
public class LuaLoader implements JavaFunction,
		CoronaRuntimeListener {

	private CoronaActivity fParentActivity;
	private int fListener;

	public LuaLoader() {
		// Validate.
		CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
		// Fail at load time, because every posted Runnable needs this activity's handler.
		if (activity == null) {
			throw new IllegalArgumentException("Activity cannot be null.");
		}

		// Initialize member variables.
		fParentActivity = activity;
		fListener = CoronaLua.REFNIL;
	}

	@Override
	public void onLoaded(CoronaRuntime runtime) {
	}

	/**
	 * Called when the Corona runtime has started and this plugin can now be
	 * used from Lua.
	 * <p>
	 * Warning! This method is not called on the main UI thread.
	 * 
	 * @param runtime
	 *            Reference to the Corona runtime context (plus various other
	 *            info).
	 */
	@Override
	public void onStarted(CoronaRuntime runtime) {
	}

	/**
	 * Called when the Corona runtime has been suspended such as when the user
	 * has quit the app or turned off the screen.
	 * <p>
	 * Warning! This method is not called on the main UI thread.
	 * 
	 * @param runtime
	 *            Reference to the Corona runtime context (plus various other
	 *            info).
	 */
	@Override
	public void onSuspended(CoronaRuntime runtime) {
	}

	/**
	 * Called when the Corona runtime has been resumed such as when the user has
	 * opened the app, pressed the home button, turned off the screen, or
	 * switched apps.
	 * <p>
	 * Warning! This method is not called on the main UI thread.
	 * 
	 * @param runtime
	 *            Reference to the Corona runtime context (plus various other
	 *            info).
	 */
	@Override
	public void onResumed(CoronaRuntime runtime) {
	}

	/**
	 * Called just before the Corona runtime terminates. This happens when the
	 * Corona activity is being destroyed which happens when the user presses
	 * the Back button on the activity, when the native.requestExit() method is
	 * called in Lua, or when the activity's finish() method is called. This
	 * does not mean that the application is exiting.
	 * <p>
	 * Warning! This method is not called on the main thread.
	 * 
	 * @param runtime
	 *            Reference to the Corona runtime context (plus various other
	 *            info).
	 */
	@Override
	public void onExiting(CoronaRuntime runtime) {
		// Remove the Lua listener reference.
		LuaState L = runtime.getLuaState();
		// Frees the registry slot; resetting to REFNIL means a repeated delete has no live
		// reference to free.
		CoronaLua.deleteRef(L, fListener);
		fListener = CoronaLua.REFNIL;
	}

	@Override
	public int invoke(LuaState L) {
		// The names returned by each wrapper's getName become the keys of the Lua library table,
		// so changing them breaks Lua callers.
		NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
				new IsConnectWrapper(), new InitWrapper(),
				new ShowBannerWrapper(), new CloseBannerWrapper(),
				new ShowOfferWrapper(), new showBannerWallWrapper(),
				new setGUIDWrapper(), new GetOfferFlagWrapper() };
		// require() passes the module name as argument 1, and the library is registered under that
		// name.
		String libName = L.toString(1);
		L.register(libName, luaFunctions);

		// Returning 1 indicates that the Lua require() function will
		// return the registered library table to the Lua caller.
		return 1;
	}

	public int isConnect(LuaState L) {
		L.pushBoolean(Invoker.isConnect());
		return 1;
	}

	public int init(LuaState L) {
		// Both Runnables are built right away on the Lua thread, but they run later in post order.
		// connect() checks the fields that init has just set, so this order must stay. Arguments
		// are consumer key, secret key, action id and debug flag; checkString and checkBoolean
		// raise a Lua error on the wrong type.
		postOnUiThread(Invoker.init(fParentActivity, L.checkString(1),
				L.checkString(2), L.checkString(3), L.checkBoolean(4)));
		postOnUiThread(Invoker.connect());
		return 0;
	}

	public int showBanner(LuaState L) {
		// The connection check runs at call time, so a call made before the posted connect has run
		// does nothing.
		postOnUiThread(Invoker.showBanner());
		return 0;
	}

	public int closeBanner(LuaState L) {
		postOnUiThread(Invoker.closeBanner());
		return 0;
	}

	public int showOffer(LuaState L) {
		postOnUiThread(Invoker.showOffer());
		return 0;
	}

	public int showBannerWall(LuaState L) {
		postOnUiThread(Invoker.showBannerWall());
		return 0;
	}

	public int setGUID(LuaState L) {
		// Runs on the calling thread, not through the handler.
		Invoker.setGUID(L.checkString(1));
		return 0;
	}

	public int getOfferFlag(LuaState L) {
		L.pushBoolean(Invoker.getOfferFlag());
		return 1;
	}
	
	/**
	 * Returns false when there is no handler or the post fails; the callers ignore the result.
	 */
	private boolean postOnUiThread(Runnable r) {
		boolean result = false;
		if (r != null) {
			Handler handler = fParentActivity.getHandler();
			if (handler != null) {
				result = handler.post(r);
			}
		}

		return result;
	}

	private class IsConnectWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "isConnect";
		}

		@Override
		public int invoke(LuaState L) {
			return isConnect(L);
		}
	}

	private class InitWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "init";
		}

		@Override
		public int invoke(LuaState L) {
			return init(L);
		}
	}

	private class ShowBannerWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showBanner";
		}

		@Override
		public int invoke(LuaState L) {
			return showBanner(L);
		}
	}

	private class CloseBannerWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "closeBanner";
		}

		@Override
		public int invoke(LuaState L) {
			return closeBanner(L);
		}
	}

	private class ShowOfferWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showOffer";
		}

		@Override
		public int invoke(LuaState L) {
			return showOffer(L);
		}
	}

	private class showBannerWallWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "showBannerWall";
		}

		@Override
		public int invoke(LuaState L) {
			return showBannerWall(L);
		}
	}

	private class setGUIDWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "setGUID";
		}

		@Override
		public int invoke(LuaState L) {
			return setGUID(L);
		}
	}

	private class GetOfferFlagWrapper implements NamedJavaFunction {
		@Override
		public String getName() {
			return "getOfferFlag";
		}

		@Override
		public int invoke(LuaState L) {
			return getOfferFlag(L);
		}
	}
}
