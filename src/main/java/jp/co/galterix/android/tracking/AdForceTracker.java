/*
 * Adapts an AdManager to the Tracker interface by passing start, page and stop calls to one
 * PageTracker built from the manager's config; trackPage throws until startSession has run.
 */
package jp.co.galterix.android.tracking;

import jp.appAdForce.android.AdManager;
import jp.co.galterix.android.TrackingConfig;
import jp.co.galterix.android.Tracker;

public final class AdForceTracker implements Tracker {

	private AdManager adManager = null;
	private TrackingConfig config = null;
	
	private PageTracker session = null;
	
	public AdForceTracker(AdManager adManager) {
		this.adManager = adManager;
		this.config = this.adManager.getConfig();
		this.session = new PageTracker(this.config);
	}
	
	public void startSession() {
		session.start();
	}
	
	public void trackPage(String event) {
		session.track(event);
	}

	public void stopSession() {
		session.stop();
	}
}
