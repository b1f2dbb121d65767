package jp.co.galterix.android.tracking;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Requests each queued track URL from the endpoint with an HTTP GET, in order, on a thread of its
 * own.
 */
final class TrackTask implements Runnable {

	// Compared by identity, so no URL can be taken for it.
	private static final String STOP = new String("stop");
	
	private final String endpoint;
	private final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
	private boolean stopped = false;
	
	TrackTask(String endpoint) {
		this.endpoint = endpoint;
	}
	
	void execute() {
		new Thread(this, "TrackTask").start();
	}
	
	/**
	 * Synchronized with stop, so no URL can be queued behind STOP and left unsent.
	 */
	synchronized void send(String url) {
		if (!stopped) {
			queue.add(url);
		}
	}
	
	/**
	 * URLs queued before the stop are still sent; none after it.
	 */
	synchronized void stop() {
		stopped = true;
		queue.add(STOP);
	}
	
	@Override
	public void run() {
		try {
			// An interrupt also ends the loop, and URLs still queued are then never sent.
			for (String url = queue.take(); url != STOP; url = queue.take()) {
				get(url);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
	private void get(String url) {
		try {
			// Plain concatenation, so each URL must begin with its path, as in "/p/track?...".
			HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + url).openConnection();
			try {
				// Sends the request and waits for the status; the body is never read.
				connection.getResponseCode();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			// A URL that fails is dropped, not retried, and the next one still goes.
			System.err.println("TrackTask: " + url + " not sent: " + e);
		}
	}
}
