/*
 * Checks how load failures surface. Each failure must set the channel's last error, starting with
 * a known message heading, and fire a non-internal status event. listenToStatus records each such
 * event as the URL and the error joined by a space. A later good load must clear the error and
 * report null. The cases are a refused connection, a malformed URL, an authentication error with
 * its no-retry rule, an unparsable body, and an HTTPS server whose certificate is self-signed.
 */
package com.ibm.team.feed.core.tests;

import static com.ibm.team.feed.core.tests.FeedTestSupport.*;
import static org.junit.Assert.*;

import com.ibm.team.feed.core.ChannelAdapter;
import com.ibm.team.feed.core.ChannelEvent;
import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.internal.LoadManager;
import com.ibm.team.feed.core.internal.Messages;
import com.ibm.team.feed.core.model.Channel;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.BeforeClass;
import org.junit.Test;

/** Load errors go to the channel's last error and a status event; a good load clears them. */
public class LoadErrorTest extends HostedTest {

	/**
	 * Shared by both tests, because the listener is added once per class.
	 */
	static final List<String> STATUS = new CopyOnWriteArrayList<String>();

	@BeforeClass
	public static void listenToStatus() {
		FeedManager.getDefault().addChannelListener(new ChannelAdapter() {
			public void channelStatusChanged(ChannelEvent event) {
				if (!event.isInternal()) {
					STATUS.add(event.getChannel().getUrl() + " " + event.getChannel().getLastError());
				}
			}
		});
	}

	/** Loads the channel and checks that its last error starts with the heading and was told. */
	static void failsWith(Channel channel, String heading) {
		load(channel);
		String error = channel.getLastError();
		assertTrue(error, error != null && error.startsWith(heading));
		// Status events may arrive after the load ends, so the test polls for the entry.
		assertTrue(waitFor(() -> STATUS.contains(channel.getUrl() + " " + error)));
	}

	@Test
	public void unreachableUnauthorizedMalformedAndNotXmlAreReportedAndClearedByAGoodLoad() throws Exception {
		int freePort;
		// The port is free once the socket closes, so nothing listens there and the connection is
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		failsWith(subscribe("http://127.0.0.1:" + freePort + "/x.xml"), Messages.LoadManager_MESSAGE_CONNECTION_FAILED);
		Channel malformed = subscribe("notaurl");
		failsWith(malformed, LoadManager.MESSAGE_MALFORMED_URL);
		// The same error again must not be told again, so exactly one entry for "notaurl" remains.
		load(malformed); // the same error again is not told again
		assertEquals(1, STATUS.stream().filter(s -> s.startsWith("notaurl ")).count());

		Channel channel = subscribe(serve("/e.xml", "not xml"));
		// The body is not XML, but the 401 must be reported before any parsing.
		PAGES.get("/e.xml").status = 401;
		failsWith(channel, LoadManager.MESSAGE_AUTHENTICATION_ERROR);
		PAGES.get("/e.xml").status = 200;
		load(channel); // after an authentication error only an explicit refresh asks again
		// Only the first request reached the server, so the load after the 401 did not ask again.
		assertEquals(1, requests("/e.xml").size());
		channel.setExplicitRefresh(true);
		// With explicit refresh the channel asks again and now gets the non-XML body, so a parse
		// error replaces the authentication error.
		failsWith(channel, LoadManager.MESSAGE_FEED_PARSE_ERROR);

		PAGES.get("/e.xml").body = "<rss version=\"2.0\"><channel><title>E</title></channel></rss>";
		load(channel);
		assertNull(channel.getLastError());
		// String concatenation turns the cleared null error into "null".
		assertTrue(waitFor(() -> STATUS.contains(channel.getUrl() + " null")));
	}

	@Test
	public void anHttpsFeedWhoseCertificateNoTrustedAuthoritySignedIsNotLoaded() throws Exception {
		File keys = new File(workspace, "keys.p12");
		// keytool creates a self-signed key pair valid for two days, with an IP subject
		// alternative name, so the host name matches and only the missing trusted signer remains
		// wrong.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
				"-keyalg", "RSA", "-alias", "feed", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
				"-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "secret").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// A server needs only key managers; null trust managers and random source take the
		// defaults.
		context.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		byte[] body = "<rss version=\"2.0\"><channel><title>S</title></channel></rss>".getBytes(StandardCharsets.UTF_8);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The certificate failure must appear as an I/O error; finally stops the server even
			// when the assertion fails.
			failsWith(subscribe("https://127.0.0.1:" + server.getAddress().getPort() + "/s.xml"), LoadManager.MESSAGE_IO_ERROR);
		} finally {
			server.stop(0);
		}
	}
}
