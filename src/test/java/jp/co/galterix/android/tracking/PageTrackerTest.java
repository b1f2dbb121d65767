/*
 * Checks the URLs that PageTracker sends by pointing it at a real HTTP server, bound to a free
 * loopback port for each test. The server's handler answers every request with 204 and records its
 * method and URI in requests, which next() takes in arrival order. The config's isTrackingEnabled
 * reads the enabled field on each call, so a test can switch tracking off for a single event. Each
 * test pairs start() with stop(), and the server is stopped after every test.
 */
package jp.co.galterix.android.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jp.co.galterix.android.TrackingConfig;

public class PageTrackerTest {
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private HttpServer server;
	private boolean enabled = true;
	private PageTracker tracker;

	@Before
	public void serve() throws Exception {
		// Port 0 has the system pick a free port, which is read back below; a backlog of 0 takes
		// the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends no body, and the request is recorded only after the reply is
			// closed.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		});
		server.start();
		String endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
		tracker = new PageTracker(new TrackingConfig("mm2", "u1", endpoint, true) {
			@Override
			public boolean isTrackingEnabled() {
				return enabled;
			}
		});
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Gives null after ten seconds without a request, so a missing request fails the test instead
	 * of blocking it.
	 */
	private String next() throws InterruptedException {
		return requests.poll(10, TimeUnit.SECONDS);
	}

	/**
	 * Takes what follows _xtid= up to the next &, so "...&_xtid=abc&_xuniq=u1..." gives "abc"; a
	 * request without _xtid comes back whole.
	 */
	private static String sessionId(String request) {
		return request.replaceAll(".*_xtid=([^&]*).*", "$1");
	}

	@Test
	public void eachEventIsSentWithTheOneBeforeIt() throws Exception {
		tracker.start();
		tracker.track("title");
		tracker.track("menu");
		String first = next();
		String sid = sessionId(first);
		assertEquals("GET /p/track?_app=mm2&_xtid=" + sid + "&_xuniq=u1&_xtrack=title&_pre_xtrack=", first);
		assertEquals("GET /p/track?_app=mm2&_xtid=" + sid + "&_xuniq=u1&_xtrack=menu&_pre_xtrack=title", next());
		// A second start begins a new session, with a different _xtid and an empty previous event.
		tracker.start();
		tracker.track("shop");
		String restarted = next();
		assertNotEquals(sid, sessionId(restarted));
		assertTrue(restarted.endsWith("&_xtrack=shop&_pre_xtrack="));
		tracker.stop();
	}

	@Test
	public void aDisabledEventIsNotSentYetTheNextNamesIt() throws Exception {
		tracker.start();
		enabled = false;
		tracker.track("title");
		enabled = true;
		tracker.track("menu");
		// The greedy match drops everything up to the last "&_xtrack=", which leaves only the two
		// event fields. Because "menu" is the first request received, "title" was never sent, yet
		// it is still named as the previous event.
		assertEquals("_xtrack=menu&_pre_xtrack=title", next().replaceAll(".*&(_xtrack=)", "$1"));
		tracker.stop();
	}

	@Test
	public void trackBeforeStartOrAfterStopThrows() {
		assertThrows(IllegalStateException.class, () -> tracker.track("title"));
		tracker.start();
		tracker.stop();
		assertThrows(IllegalStateException.class, () -> tracker.track("title"));
	}
}
