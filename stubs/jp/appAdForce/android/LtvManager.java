// Stand-in for the F.O.X ad-tracking SDK's LtvManager: it logs each LTV conversion with the
// params added for it.
package jp.appAdForce.android;

import java.util.LinkedHashMap;
import java.util.Map;

import android.util.Log;

public class LtvManager {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public LtvManager(AdManager adManager) {
	}

	public void addParam(String name, String value) {
		params.put(name, value);
	}

	public void sendLtvConversion(int point, String buid) {
		Log.i("LtvManager", "sendLtvConversion(" + point + ", " + buid + ", " + params + ")");
	}
}
