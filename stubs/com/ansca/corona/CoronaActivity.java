// Stand-in for the Corona engine's activity: a plain view where the engine renders, the overlay
// view over it, a handler on the main thread, and the runtime that runs the game's Lua and tells
// the plug-ins of the activity's life.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

public class CoronaActivity extends Activity {
	private Handler handler;
	private FrameLayout overlayView;
	private CoronaRuntime runtime;
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(Looper.getMainLooper());
		setContentView(new View(this));
		overlayView = new FrameLayout(this);
		addContentView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		CoronaEnvironment.activity = this;
		runtime = new CoronaRuntime();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (CoronaRuntimeListener listener : runtime.listeners) {
			if (started) {
				listener.onResumed(runtime);
			} else {
				listener.onStarted(runtime);
			}
		}
		started = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (CoronaRuntimeListener listener : runtime.listeners) {
			listener.onSuspended(runtime);
		}
	}

	@Override
	protected void onDestroy() {
		for (CoronaRuntimeListener listener : runtime.listeners) {
			listener.onExiting(runtime);
		}
		super.onDestroy();
	}

	public Handler getHandler() {
		return handler;
	}

	public FrameLayout getOverlayView() {
		return overlayView;
	}

	public CoronaRuntime getRuntime() {
		return runtime;
	}
}
