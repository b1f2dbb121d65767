package jp.co.galterix.android;

/**
 * Marks a class that sends tracking data to the tracking server.
 */
public interface Tracker {
}
