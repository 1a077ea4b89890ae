package com.ibm.team.feed.core.tests;

import static org.junit.Assert.assertTrue;

import com.ibm.team.feed.core.FeedManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.example.FeedHost;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

/**
 * Shared by the tests: the host (one per test JVM, in a fresh workspace) and a feed server on
 * 127.0.0.1 with a port the system chooses, which serves what the test puts at a path and
 * records every request.
 */
public class FeedTestSupport {

	/** What the server answers at one path. */
	public static class Page {
		public volatile int status = 200;
		public volatile String body = ""; //$NON-NLS-1$
		public volatile boolean gzip;
		public final Map<String, String> headers = new ConcurrentHashMap<String, String>();
	}

	/** A request the server received. */
	public static class Request {
		public final String uri;
		public final Headers headers;

		Request(String uri, Headers headers) {
			this.uri = uri;
			this.headers = headers;
		}
	}

	public static final Map<String, Page> PAGES = new ConcurrentHashMap<String, Page>();
	public static final List<Request> REQUESTS = new CopyOnWriteArrayList<Request>();

	public static File workspace;
	private static FeedHost fgHost;
	private static HttpServer fgServer;

	public static void startHost() throws Exception {
		startHost(Files.createTempDirectory("feed-workspace").toFile()); //$NON-NLS-1$
	}

	public static void startHost(File folder) throws Exception {
		workspace = folder;
		startServer(0);
		fgHost = FeedHost.start(workspace);
	}

	/** Stops the host, which saves the model, and the server. */
	public static void stopHost() throws Exception {
		if (fgHost != null) {
			fgHost.stop();
			fgHost = null;
		}
		stopServer();
	}

	public static void startServer(int port) throws Exception {
		fgServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0); //$NON-NLS-1$
		fgServer.createContext("/", exchange -> { //$NON-NLS-1$
			REQUESTS.add(new Request(exchange.getRequestURI().toString(), exchange.getRequestHeaders()));
			Page page = PAGES.get(exchange.getRequestURI().getPath());
			byte[] body = page == null ? new byte[0] : page.body.getBytes(StandardCharsets.UTF_8);
			if (page != null && page.gzip) {
				ByteArrayOutputStream zipped = new ByteArrayOutputStream();
				try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
					out.write(body);
				}
				body = zipped.toByteArray();
			}
			if (page != null) {
				for (Map.Entry<String, String> header : page.headers.entrySet()) {
					exchange.getResponseHeaders().add(header.getKey(), header.getValue());
				}
			}
			int status = page == null ? 404 : page.status;
			boolean noBody = status == 304 || body.length == 0;
			exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
			if (!noBody) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		fgServer.start();
	}

	public static void stopServer() {
		if (fgServer != null) {
			fgServer.stop(0);
			fgServer = null;
		}
	}

	public static int port() {
		return fgServer.getAddress().getPort();
	}

	/** Serves the body at the path with status 200 and returns the page's URL. */
	public static String serve(String path, String body) {
		Page page = new Page();
		page.body = body;
		PAGES.put(path, page);
		return url(path);
	}

	public static String url(String path) {
		return "http://127.0.0.1:" + port() + path; //$NON-NLS-1$
	}

	/** The requests made for the path, oldest first. */
	public static List<Request> requests(String path) {
		List<Request> result = new ArrayList<Request>();
		for (Request request : REQUESTS) {
			if (request.uri.startsWith(path)) {
				result.add(request);
			}
		}
		return result;
	}

	/** Subscribes a new channel for the URL. */
	public static Channel subscribe(String url) {
		Channel channel = FeedFactory.eINSTANCE.createChannel();
		channel.setUrl(url);
		FeedManager.getDefault().addChannel(channel);
		return channel;
	}

	/** Asks the feed manager to load the channel and waits until that load has ended. */
	public static void load(Channel channel) {
		FeedManager.getDefault().loadNews(channel);
		awaitLoad(channel);
	}

	/** Waits until a load of the channel starts (a load keeps the flag for a second at least) and ends. */
	public static void awaitLoad(Channel channel) {
		assertTrue("load started", waitFor(() -> channel.isLoading())); //$NON-NLS-1$
		assertTrue("load ended", waitFor(() -> !channel.isLoading())); //$NON-NLS-1$
	}

	/** Polls the condition for 20 seconds at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** Runs the main class in a JVM of its own on this class path and returns what it printed. */
	public static String runJava(Class<?> main, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath()); //$NON-NLS-1$ //$NON-NLS-2$
		command.add("-cp"); //$NON-NLS-1$
		command.add(System.getProperty("java.class.path")); //$NON-NLS-1$
		command.add(main.getName());
		for (String arg : args) {
			command.add(arg);
		}
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			in.transferTo(output);
		}
		assertTrue("child JVM ended", process.waitFor(60, TimeUnit.SECONDS)); //$NON-NLS-1$
		return output.toString(StandardCharsets.UTF_8);
	}
}
