/*
 * Wraps a static ad SDK so that each call returns a Runnable, letting the caller choose the thread
 * that runs the UI work; a shared no-op is returned when a precondition fails. init stores the
 * activity and keys and returns a task that adds a banner container, centred at the top, to the
 * overlay view. connect needs those stored values, and the banner and offer tasks need an SDK
 * connection. All state is static, so init's task must run before any showBanner or closeBanner
 * task uses bannerLayout.
 */
package plugin.noah;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ansca.corona.CoronaActivity;

import jp.noahapps.sdk.Noah;

public class Invoker {
	/**
	 * Returned when a precondition fails, so callers can post the result without a null check.
	 */
	private static final Runnable NOOP = new Runnable() {
		@Override
		public void run() {
		}
	};

	private static CoronaActivity activity;
	private static LinearLayout bannerLayout;

	private static String consumerKey;
	private static String secretKey;
	private static String actionId;
	private static String guid;

	public static Runnable init(CoronaActivity activity, String consumerKey,
			String secretKey, String actionId, boolean isDebug) {
		// Only the first call takes effect; later calls keep the first activity and keys.
		if (Invoker.activity != null) {
			return NOOP;
		}

		Invoker.activity = activity;
		Invoker.consumerKey = consumerKey;
		Invoker.secretKey = secretKey;
		Invoker.actionId = actionId;

		Noah.setDebugMode(isDebug);
		Noah.setBannerEffect(400);

		return new Runnable() {
			@Override
			public void run() {
				// bannerLayout stays null until this task actually runs.
				bannerLayout = new LinearLayout(Invoker.activity);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				Invoker.activity.getOverlayView()
						.addView(bannerLayout, params);
			}
		};
	}

	public static Runnable connect() {
		// Nothing connects unless init stored non-empty keys.
		if (activity == null || TextUtils.isEmpty(consumerKey)
				|| TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(actionId)) {
			return NOOP;
		}

		return new Runnable() {
			@Override
			public void run() {
				Noah.connect(activity, consumerKey, secretKey,
						0, actionId);
			}
		};
	}

	public static Runnable showBanner() {
		// The connection is checked when the task is built, not when it runs.
		if (!Noah.isConnect()) {
			return NOOP;
		}

		return new Runnable() {
			@Override
			public void run() {
				// Clears the previous banner first so repeated calls don't stack views.
				closeBanner().run();
				View adView = Noah.getBanner(100);
				if (adView != null) {
					bannerLayout.addView(adView);
				}
			}
		};
	}

	public static Runnable closeBanner() {
		if (!Noah.isConnect()) {
			return NOOP;
		}

		return new Runnable() {
			@Override
			public void run() {
				bannerLayout.removeAllViews();
				Noah.closeBanner();
			}
		};
	}

	public static Runnable showOffer() {
		if (!Noah.isConnect()) {
			return NOOP;
		}

		return new Runnable() {
			@Override
			public void run() {
				// Uses whatever setGUID last stored, which is null if it was never set.
				Intent intent = Noah.getOfferIntent(guid,
						0);
				if (intent != null) {
					activity.startActivity(intent);
				}
			}
		};
	}

	public static Runnable showBannerWall() {
		if (!Noah.isConnect()) {
			return NOOP;
		}

		return new Runnable() {
			@Override
			public void run() {
				Intent intent = Noah.getBannerWallIntent(0);
				if (intent != null) {
					activity.startActivity(intent);
				}
			}
		};
	}

	public static void setGUID(String guid) {
		// Null or empty input keeps the previous GUID, which is still re-sent when connected.
		if (!TextUtils.isEmpty(guid)) {
			Invoker.guid = guid;
		}

		if (Noah.isConnect()) {
			Noah.setGUID(Invoker.guid);
		}
	}

	public static boolean isConnect() {
		return Noah.isConnect();
	}

	public static boolean getOfferFlag() {
		return Noah.getOfferFlag();
	}
}
