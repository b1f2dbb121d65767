package jp.co.galterix.android.tracking;

import jp.co.galterix.android.MessageFormatter;
import jp.co.galterix.android.TrackingConfig;
import jp.co.galterix.android.Tracker;

/**
 * Sends one track URL per event, each carrying the event and the one before it within the current
 * session.
 */
public final class PageTracker implements Tracker {

	private TrackingConfig config;
	private TrackTask task;
	
	private String sessionId = null;
	
	private String appId = null;
	private String uniqueId = null;
	private String previousPage;
	
	public PageTracker(TrackingConfig config) {
		this.config = config;
		// Starts empty, so the first tracked event reports an empty previous page.
		previousPage = "";
		appId = config.getAppId();
		uniqueId = config.getUniqueId();
	}
	
	private String buildUrl(String sessionId, String event, String previousEvent) {
		String format = "/p/track?_app={0}&_xtid={1}&_xuniq={2}&_xtrack={3}&_pre_xtrack={4}";
		return MessageFormatter.format(format, new String[]{appId, sessionId, uniqueId, event, previousEvent});
	}
	
	private String getSessionId() {
		return sessionId;
	}
	
	public final void start() {
		// Each start gets a fresh session id and an empty previous page, so events sent after a
		// restart are not tied to the earlier session.
		sessionId = config.createSessionId();
		previousPage = "";
		
		// replace any task that is still running
		if (task != null) {
			task.stop();
		}
		
		task = new TrackTask(config.getEndpoint());
		task.execute();
	}
	
	public final void track(String event) {
		// A null session id means start() has not run or stop() has cleared it.
		if (sessionId == null) {
			throw new IllegalStateException("tracking task is not started.");
		}
		
		String url = buildUrl(sessionId, event, previousPage);
		
		// Updated even when tracking is disabled, so the next URL still names the event that
		// actually came before it.
		previousPage = event;
		
		if (config.isTrackingEnabled()) {
			task.send(url);
		}
	}
	
	public final void stop() {
		
		task.stop();
		task = null;
		sessionId = null;
	}
}
