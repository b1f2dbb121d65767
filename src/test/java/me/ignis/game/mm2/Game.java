package me.ignis.game.mm2;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's activity, created and resumed as Android does, with the game's Lua run in its runtime.
 */
final class Game {
	/**
	 * setup() creates, starts and resumes the activity, so listeners already heard onStarted.
	 */
	final ActivityController<CoronaActivity> controller = Robolectric.buildActivity(CoronaActivity.class).setup();
	final CoronaActivity activity = controller.get();

	/**
	 * Runs a chunk as the game's Lua does in one frame, then what it posted to the main thread.
	 */
	LuaValue lua(String chunk) {
		LuaValue result = activity.getRuntime().getLuaState().getGlobals().load(chunk).call();
		// Without this, answers the SDKs posted to the main thread would not yet have run.
		idle();
		return result;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only messages logged under this tag since the last ShadowLog.clear().
	 */
	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
