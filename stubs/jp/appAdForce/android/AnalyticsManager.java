// Stand-in for the F.O.X ad-tracking SDK's AnalyticsManager: it logs each session start and event.
package jp.appAdForce.android;

import android.content.Context;
import android.util.Log;

public final class AnalyticsManager {
	private static final String TAG = "AnalyticsManager";

	public static void sendStartSession(Context context) {
		Log.i(TAG, "sendStartSession(" + context.getClass().getSimpleName() + ")");
	}

	public static void sendEvent(Context context, String name, String action, String label,
			String orderId, double price, int quantity) {
		Log.i(TAG, "sendEvent(" + name + ", " + action + ", " + label + ", " + orderId + ", " + price + ", " + quantity + ")");
	}
}
