// Stand-in for the Noah ad and offer SDK: it keeps whether it is connected and the GUID, logs each
// call, answers each request with 900 on the main thread to the listener of the activity that
// connected, shows a placeholder as the banner and gives plain Intents for the walls.
package jp.noahapps.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class Noah {
	private static final String TAG = "Noah";
	private static final int SUCCESS = 900;

	private static Activity activity;
	private static boolean connected = false;
	private static String guid;

	public interface On15minutesListener {
		void on15minutes();
	}

	public interface OnBannerListener {
		void onBanner(int resultCode);
	}

	public interface OnBannerViewListener {
		void onBannerView(int resultCode, View view);
	}

	public interface OnCommittedListener {
		void onCommit(int resultCode, String actionId);
	}

	public interface OnConnectedListener {
		void onConnect(int resultCode);
	}

	public interface OnDeletedListener {
		void onDelete(int resultCode);
	}

	public interface OnGUIDListener {
		void onGUID(int resultCode);
	}

	public interface OnReviewListener {
		void onReview(int resultCode);
	}

	public interface OnRewardViewListener {
		void onRewardView(int resultCode, View view);
	}

	private static void answer(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode(" + debug + ")");
	}

	public static void setBannerEffect(int effect) {
		Log.i(TAG, "setBannerEffect(" + effect + ")");
	}

	public static void connect(Activity activity, String consumerKey, String secretKey, int mode, String actionId) {
		Log.i(TAG, "connect(" + consumerKey + ", " + secretKey + ", " + mode + ", " + actionId + ")");
		Noah.activity = activity;
		answer(new Runnable() {
			@Override
			public void run() {
				connected = true;
				((OnConnectedListener) Noah.activity).onConnect(SUCCESS);
			}
		});
	}

	public static boolean isConnect() {
		return connected;
	}

	public static boolean getOfferFlag() {
		return connected;
	}

	public static void setGUID(String guid) {
		Log.i(TAG, "setGUID(" + guid + ")");
		Noah.guid = guid;
		answer(new Runnable() {
			@Override
			public void run() {
				((OnGUIDListener) activity).onGUID(SUCCESS);
			}
		});
	}

	public static void commit(final String actionId) {
		Log.i(TAG, "commit(" + actionId + ")");
		answer(new Runnable() {
			@Override
			public void run() {
				((OnCommittedListener) activity).onCommit(SUCCESS, actionId);
			}
		});
	}

	public static View getBanner(int size) {
		Log.i(TAG, "getBanner(" + size + ")");
		final TextView banner = new TextView(activity);
		banner.setText("banner");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.YELLOW);
		answer(new Runnable() {
			@Override
			public void run() {
				((OnBannerViewListener) activity).onBannerView(SUCCESS, banner);
			}
		});
		return banner;
	}

	public static void closeBanner() {
		Log.i(TAG, "closeBanner()");
	}

	public static Intent getOfferIntent(String guid, int mode) {
		Log.i(TAG, "getOfferIntent(" + guid + ", " + mode + ")");
		return new Intent("jp.noahapps.sdk.OFFER").putExtra("guid", guid);
	}

	public static Intent getBannerWallIntent(int mode) {
		Log.i(TAG, "getBannerWallIntent(" + mode + ")");
		return new Intent("jp.noahapps.sdk.BANNER_WALL");
	}

	public static void onPause() {
		Log.i(TAG, "onPause()");
	}
}
