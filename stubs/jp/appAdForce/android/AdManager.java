// Stand-in for the F.O.X ad-tracking SDK's AdManager: it logs each conversion it is given.
package jp.appAdForce.android;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import jp.co.galterix.android.TrackingConfig;

public class AdManager {
	private final Context context;

	public AdManager(Context context) {
		this.context = context;
	}

	public void sendConversion(String url, String buid) {
		Log.i("AdManager", "sendConversion(" + url + ", " + buid + ")");
	}

	public TrackingConfig getConfig() {
		String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new TrackingConfig(context.getPackageName(), uniqueId, "http://localhost", true);
	}
}
