/*
 * Connects the Corona game activity to NOAH and AdForce. Each resume sends an analytics session
 * start, posts a NOAH connect to the handler and requests a GUID, and each pause is passed on to
 * Noah.onPause. The connect, commit, GUID and banner view callbacks repeat the failed call on
 * result 901 up to MAX_RETRY times. All of them share one retry counter, which is reset to zero by
 * result 900 or when the retries run out. The other listener callbacks do nothing.
 */
package me.ignis.game.mm2;

import android.view.View;

import jp.appAdForce.android.AnalyticsManager;
import jp.noahapps.sdk.Noah;

import plugin.noah.Invoker;

public class CoronaActivity extends com.ansca.corona.CoronaActivity
	implements Noah.On15minutesListener, Noah.OnBannerListener, Noah.OnBannerViewListener, Noah.OnCommittedListener, Noah.OnConnectedListener, Noah.OnDeletedListener, Noah.OnGUIDListener, Noah.OnReviewListener, Noah.OnRewardViewListener
{	
	static final int MAX_RETRY = 3;
	
	/**
	 * One counter serves all four retrying callbacks, so the retries of one call use up the budget
	 * of the others.
	 */
	private int retry = 0;
	
	@Override
	protected void onResume() {
		// Runs before the parent class's resume handling, so the session start is sent first.
		AnalyticsManager.sendStartSession(this);
		super.onResume();
		
		// connect to NOAH:
		getHandler().post(Invoker.connect());
		
		// build a guid for the local player:
		Invoker.setGUID(null);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Noah.onPause();
	}
	
	@Override
	public void on15minutes() {
		
	}

	@Override
	public void onDelete(int resultCode) {
		
	}

	@Override
	public void onConnect(int resultCode) {
		switch (resultCode) {
		case 900:
			retry = 0;
			Invoker.setGUID(null); // build the guid here too
			break;
		case 901:
			// With MAX_RETRY at 3, the fourth 901 in a row clears the counter and posts no further
			// connect.
			if (retry < MAX_RETRY) {
				retry++;
				getHandler().post(Invoker.connect());
			} else {
				retry = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCommit(int resultCode, String actionId) {
		switch (resultCode) {
		case 900:
			retry = 0;
			break;
		case 901:
			if (retry < MAX_RETRY) {
				retry++;
				Noah.commit(actionId);
			} else {
				retry = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onGUID(int resultCode) {
		switch (resultCode) {
		case 900:
			retry = 0;
			break;
		case 901:
			if (retry < MAX_RETRY) {
				retry++;
				Invoker.setGUID(null);
			} else {
				retry = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBanner(int resultCode) {
		
	}

	@Override
	public void onBannerView(int resultCode, View view) {
		switch (resultCode) {
		case 900:
			retry = 0;
			break;
		case 901:
			if (retry < MAX_RETRY) {
				retry++;
				getHandler().post(Invoker.showBanner());
			} else {
				retry = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRewardView(int resultCode, View view) {
		
	}

	@Override
	public void onReview(int resultCode) {
		
	}
}
