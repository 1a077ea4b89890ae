/*
 * Fetches a channel's feed over HTTP, parses it with SAX, and returns a Feed, keeping the last
 * result to fall back on. parseFeed runs internalParseFeed, which checks earlier authentication
 * and repository errors, builds the request URI through prepareRequestURI and
 * getSinceAndMaxResultsParam, then streams the response into a FeedHandler. Many early exits, such
 * as not logged in, not modified, no URI or a cancel, return getCachedFeed instead. The cached
 * feed and cached user id are per-instance state, while repository login checks share one static
 * lock across all instances.
 */
package com.ibm.team.feed.core.internal.dao;

import com.ibm.team.feed.core.internal.Feed;
import com.ibm.team.feed.core.internal.FeedCorePlugin;
import com.ibm.team.feed.core.internal.LoadManager;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.NewsItem;
import com.ibm.team.foundation.client.internal.util.ClientURIUtils;
import com.ibm.team.foundation.common.IFeedConstants;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.utils.DateUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FeedCreator {

	/**
	 * Static, so login checks and login attempts are serialized across every FeedCreator, not just
	 * within one.
	 */
	private static final Object REPOSITORY_LOGIN_LOCK = new Object();
	
	/**
	 * "{$user}" is 7 characters, so the replace in prepareRequestURI removes exactly the
	 * placeholder.
	 */
	private static final int USER_VARIABLE_LENGTH = "{$user}".length(); //$NON-NLS-1$
	private static final int MAX_RESULTS_PER_REQUEST = 1000;
	
	/**
	 * Last successfully parsed feed, or an empty feed set by getCachedFeed; cleared when the
	 * logged-in user changes.
	 */
	private Feed fCachedFeed;
	private final Channel fChannel;
	/**
	 * User id used for the previous request; a different id means the channel's items belong to
	 * someone else.
	 */
	private String fCachedUserId;
	private final TeamRepository fRepository;

	public FeedCreator(Channel channel) {
		// With no repository given, one is looked up from the channel URL on every parse.
		this(channel, null);
	}
	
	public FeedCreator(Channel channel, TeamRepository repository) {
		fChannel = channel;
		fRepository = repository;
	}
	
	/**
	 * Synchronized so the cached feed and user id are not updated by two parses at once.
	 */
	public synchronized Feed parseFeed(final IProgressMonitor monitor) throws Exception {
		try {
			return internalParseFeed(monitor);
		}
		catch (OperationCanceledException e) {
			// Cancellation is raised from the stream wrapper during reading, so a cancelled fetch
			// yields the previous result instead of an error.
			return getCachedFeed();
		}
	}
	
	private Feed internalParseFeed(final IProgressMonitor monitor) throws Exception {
		// if the last error for this channel was an authentication error and this is not an explicit refresh, fail again right away
		String lastError = fChannel.getLastError();
		boolean isExplicit = fChannel.isExplicitRefresh();
		// Cleared before any early exit, so a later automatic refresh is never treated as
		// explicit.
		fChannel.setExplicitRefresh(false);	// always reset
		if (!isExplicit && lastError != null && lastError.startsWith(LoadManager.MESSAGE_AUTHENTICATION_ERROR)) {
			// Fails with the fixed message "-401" before any network or repository work, so
			// repeated automatic refreshes do not retry bad credentials.
			throw new Exception("-401"); //$NON-NLS-1$
		}
		
		final TeamRepository repository = fRepository == null ? findTeamRepository() : fRepository;
		if (repository != null) {
			synchronized (REPOSITORY_LOGIN_LOCK) {
				// if the repository is in an error state and this is an explicit refresh, then attempt to login again
				if (isExplicit && repository.getErrorState() == 1) {
					repository.login(null);
					return getCachedFeed();
				}
				// Any other nonzero error state with a recorded message is rethrown as that
				// message.
				if (repository.getErrorState() != 0 && repository.getLastError() != null) {
					throw new Exception(repository.getLastError());
				}
				// if not logged in, return the feed cached
				if (!repository.loggedIn()) {
					return getCachedFeed();
				}
			}
		}
		
		final String requestUriStr = prepareRequestURI();
		// Null means the user's repository is not logged in or is in error (see
		// prepareRequestURI).
		if (requestUriStr == null) {
			return getCachedFeed();
		}
		final URI requestUri = new URI(requestUriStr);
		InputStream inputStream;
		if (repository != null) {
			inputStream = ConnectionManager.getInputStream(repository, fChannel.getUrl(), requestUri, monitor);
		} else {
			inputStream = ConnectionManager.getInputStream(fChannel.getUrl(), requestUriStr);
		}
		
		// Compared by identity: the connection manager returns this marker object when the server
		// reports no change.
		if (inputStream == ConnectionManager.NOT_MODIFIED_SINCE) {
			return getCachedFeed();
		}
		
		// Wraps the response so every read, skip and available first checks the monitor; a cancel
		// therefore aborts the SAX parse midway. Close, mark and reset skip the check so the
		// finally block can always close the stream.
		final InputStream feedStream = new InputStream() {
			private InputStream fInputStream;

			{fInputStream = inputStream;}
			
			@Override
			public int read() throws IOException {
				if (monitor != null && monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				return fInputStream.read();
			}
			@Override
			public int read(byte[] b) throws IOException {
				if (monitor != null && monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				return fInputStream.read(b);
			}
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				if (monitor != null && monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				return fInputStream.read(b, off, len);
			}
			@Override
			public long skip(long n) throws IOException {
				if (monitor != null && monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				return fInputStream.skip(n);
			}
			@Override
			public int available() throws IOException {
				if (monitor != null && monitor.isCanceled()) {
					throw new OperationCanceledException();
				}
				return fInputStream.available();
			}
			@Override
			public void close() throws IOException {
				fInputStream.close();
			}
			@Override
			public synchronized void mark(int readlimit) {
				fInputStream.mark(readlimit);
			}
			@Override
			public synchronized void reset() throws IOException {
				fInputStream.reset();
			}
			@Override
			public boolean markSupported() {
				return fInputStream.markSupported();
			}
		};
		
		Feed feed = null;
		FeedHandler handler = new FeedHandler(requestUriStr);
		XMLReader xmlReader = getReader(handler);
		try {
			xmlReader.parse(new InputSource(feedStream));
		}
		finally {
			// Closed even if parsing throws; a close failure is only logged, so it never hides the
			// parse result or the parse exception.
			try {
				feedStream.close();
			} catch (IOException e) {
				FeedCorePlugin feedCorePlugin = FeedCorePlugin.getDefault();
				if (feedCorePlugin != null) {
					feedCorePlugin.log(e.getMessage(), e);
				}
			}
		}
		feed = handler.getFeed();
		// A document the handler built no feed from still yields, and caches, an empty feed.
		if (feed == null) {
			feed = new Feed(""); //$NON-NLS-1$
		}
		fCachedFeed = feed;
		
		return feed;
	}
	
	private TeamRepository findTeamRepository() throws URISyntaxException {
		// first try to find a matching team repository
		String validFeedUrl = fChannel.getUrl();
		// Everything from the placeholder on is dropped, so only the fixed prefix is used to match
		// a repository.
		if (validFeedUrl.contains("{$user}")) { //$NON-NLS-1$
			validFeedUrl = validFeedUrl.substring(0, validFeedUrl.indexOf("{$user}")); //$NON-NLS-1$
		}
		URI feedUri = new URI(validFeedUrl);
		TeamRepository repository = (TeamRepository) ClientURIUtils.findTeamRepository(feedUri);
		if (repository == null) {
			// Falls back to a guessed repository when no known one matches the URI exactly.
			repository = (TeamRepository) ClientURIUtils.guessTeamRepository(feedUri);
		}
		return repository;
	}

	private Feed getCachedFeed() {
		// Lazily stores an empty feed, so later calls return the same instance.
		if (fCachedFeed == null) {
			Feed empty = new Feed(""); //$NON-NLS-1$
			fCachedFeed = empty;
			return empty;
		}
		return fCachedFeed;
	}
	
	public static XMLReader getReader(FeedHandler handler) throws SAXException, ParserConfigurationException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Namespace awareness is needed to tell feed formats and extension elements apart by
		// namespace URI.
		factory.setNamespaceAware(true);
		SAXParser saxParser = factory.newSAXParser();
		saxParser.getXMLReader().setContentHandler(handler);
		saxParser.getXMLReader().setErrorHandler(handler);
		// resolve every external entity to the bundled local DTD
		saxParser.getXMLReader().setEntityResolver(getEntityResolver());
		return saxParser.getXMLReader();
	}
	
	private static EntityResolver getEntityResolver() {
		return new EntityResolver() {
			// Ignores both ids and always serves the bundled entities.dtd, so no external entity
			// is fetched from the network.
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(FeedCreator.class.getResourceAsStream("entities.dtd")); //$NON-NLS-1$
			}
		};
	}

	private String prepareRequestURI() throws TeamRepositoryException, URISyntaxException, UnsupportedEncodingException {
		StringBuffer uri = new StringBuffer(fChannel.getUrl());
		int userIdx = uri.indexOf("{$user}"); //$NON-NLS-1$
		// A placeholder at index 0 is not substituted, since the prefix would be empty.
		if (userIdx > 0) {
			Location location = Location.location(new URI(fChannel.getUrl().substring(0, userIdx)));
			String repoUri = location.getRepoUri();
			if (repoUri != null && repoUri.length() > 0)	 {

				final ITeamRepository[] allrepos = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
				ITeamRepository repository = null;
				
				// Trailing slash removed so the prefix test below matches repository URIs with or
				// without one.
				if (repoUri.charAt(repoUri.length() -1) == '/') {
					repoUri = repoUri.substring(0, repoUri.length() -1);
				}	
				for (ITeamRepository teamRepository : allrepos) { 
					// The first registered repository whose URI starts with the prefix wins; the
					// order is that of getTeamRepositories.
					if (teamRepository.getRepositoryURI().startsWith(repoUri)) {
						repository = teamRepository;
						break;
					}
				}
				if (repository == null) { // no team repository found
					String msg = MessageFormat.format(Messages.FeedCreator_UNKNOWN_REPOSITORY, repoUri);
					throw new TeamRepositoryException(msg);
				}
				if (repository != null) {
					if (!repository.loggedIn()) {
						return null;
					}
					if (repository.getErrorState() != 0) {
						return null;
					}
				}

				String userId = repository.loggedInContributor().getUserId();
				// if the user has changed, flush the NewsItems before continuing
				if (!userId.equals(fCachedUserId)) {
					// On the first call the id is only recorded; items are cleared only when a
					// previously seen user is replaced.
					if (fCachedUserId != null) {
						fChannel.clearNewsItems();
						fCachedFeed = null;	// reset the cached feed
					}
					fCachedUserId = userId;
				}
				userId = URLEncoder.encode(userId, "utf-8"); //$NON-NLS-1$
				// Example: with user "jo@x", the URL ".../feed?user={$user}" becomes
				// ".../feed?user=jo%40x", and then the since parameters are appended.
				uri.replace(userIdx, userIdx + USER_VARIABLE_LENGTH, userId);
			}
		}
		
		uri.append(getSinceAndMaxResultsParam());

		return uri.toString();
	}
	
	private String getSinceAndMaxResultsParam() {
		
		// Only URLs of this feed service get incremental parameters; others are fetched whole.
		if (fChannel.getUrl().indexOf(IFeedConstants.SERVICE_NAME) == -1) {
			return ""; //$NON-NLS-1$
		}
		
		boolean dateFound = false;
		NewsItem[] items = fChannel.getAllItems();
		Date maxDate = new Date(0L);
		for (NewsItem newsItem : items) {
			Date currdate = newsItem.getPublishDate();
			// Tracks the newest publish date among the channel's items, starting from the epoch.
			if (maxDate.compareTo(currdate) < 0) {
				dateFound = true;
				maxDate = currdate;
			}
		}
		if (!dateFound) {
			// With no items, or none after the epoch, only since=epoch is sent and no result
			// limit.
			return new StringBuilder("&since=").append(DateUtils.formatTimeISO8601(maxDate)).toString(); //$NON-NLS-1$ 
		}
		// Otherwise asks for at most 1000 items published since the newest known item.
		return new StringBuilder("&maxResults=").append(MAX_RESULTS_PER_REQUEST).append("&since=").append(DateUtils.formatTimeISO8601(maxDate)).toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
}
