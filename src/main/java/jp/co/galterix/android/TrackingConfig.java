package jp.co.galterix.android;

import java.util.UUID;

/**
 * The app and install that tracking data is sent for, the server it is sent to, and whether it is
 * sent at all.
 */
public class TrackingConfig {

	private final String appId;
	private final String uniqueId;
	private final String endpoint;
	private final boolean trackingEnabled;
	
	public TrackingConfig(String appId, String uniqueId, String endpoint, boolean trackingEnabled) {
		this.appId = appId;
		this.uniqueId = uniqueId;
		this.endpoint = endpoint;
		this.trackingEnabled = trackingEnabled;
	}
	
	public String getAppId() {
		return appId;
	}
	
	public String getUniqueId() {
		return uniqueId;
	}
	
	public String getEndpoint() {
		return endpoint;
	}
	
	/**
	 * Not final, so a subclass can answer differently on each call.
	 */
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}
	
	/**
	 * Each call returns a new random UUID, so a caller must keep the one it means to reuse.
	 */
	public String createSessionId() {
		return UUID.randomUUID().toString();
	}
}
