/*
 * Fetches feed content over HTTP, either through a team repository's REST client or through a
 * plain URLConnection, using conditional GET and gzip. Each getInputStream variant first adds
 * Accept-Encoding and any cached If-Modified-Since and If-None-Match headers, then sends the
 * request. It then stores the reply's Last-Modified and ETag in two static maps keyed by feed URL.
 * A not-modified reply yields the shared NOT_MODIFIED_SINCE stream instead of content; any other
 * body passes through gzip detection. The caches are process-wide, and one lock keeps a URL's two
 * validators changing together.
 */
package com.ibm.team.feed.core.internal.dao;

import com.ibm.icu.text.MessageFormat;
import com.ibm.team.feed.core.internal.FeedCorePlugin;
import com.ibm.team.foundation.common.util.Adapters;
import com.ibm.team.foundation.rcp.core.IAuthenticatorChecker;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.client.util.FormBasedAuth;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.internal.IFeedService;
import com.ibm.team.repository.transport.client.ITeamRestServiceClient;
import com.ibm.team.repository.transport.client.SSLContextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

public class ConnectionManager {
    /**
     * Value sent as the Accept-Encoding request header on both connection kinds.
     */
    private static final String ACCEPT_GZIP_ENCODING="gzip, *";
    
    /**
     * Debug option key; when it reads "true", a 304 reply is handed on as a normal body instead of
     * becoming NOT_MODIFIED_SINCE.
     */
    private static final String DISABLE_CONDITIONAL_GET = "com.ibm.team.feed.core/disableConditionalGet";
   
    /**
     * Maps each feed URL to the last ETag seen for it; only String keys are ever stored.
     */
    private static final Map<Object, String> ETAG_CACHE = new ConcurrentHashMap<Object, String>();

    private static final String HTTP_STATUS_NOT_MODIFIED = "304";

    private static final Map<Object, String> LAST_MODIFIED_CACHE = new ConcurrentHashMap<Object, String>();

    /**
     * Guards reads and writes of both caches as a pair, so a reader never sees a new ETag next to
     * a stale Last-Modified.
     */
    private static final Object CONDITIONAL_GET_LOCK = new Object();
    
    /**
     * A null validator leaves any existing entry for that URL untouched, so a reply without an
     * ETag keeps the old one. feedUrl must be non-null whenever a value is given, since
     * ConcurrentHashMap rejects null keys.
     */
    public static void cacheConditionalGet(String feedUrl, String eTag, String lastModified) {
        synchronized(CONDITIONAL_GET_LOCK) {
            if (eTag != null) {
                ETAG_CACHE.put(feedUrl, eTag);
            }
            if (lastModified != null) {            
                LAST_MODIFIED_CACHE.put(feedUrl, lastModified);
            }
        }
    }
    
    private static void cacheConditionalGet(String feedUrl, URLConnection urlCon) {
        String lastModified = null;
        String eTag = null;
        if (urlCon.getHeaderField("Last-Modified") != null) {
            lastModified = urlCon.getHeaderField("Last-Modified");
        }
        if (urlCon.getHeaderField("ETag") != null) {
            eTag = urlCon.getHeaderField("ETag");
        }
        cacheConditionalGet(feedUrl, eTag, lastModified);
    }
    
    private static void cacheConditionalGet(String feedUrl, ITeamRestServiceClient.IRestClientConnection.Response response) {
        String lastModified = null;
        String eTag = null;
        if (response.getResponseHeader("Last-Modified") != null) {
            lastModified = response.getResponseHeader("Last-Modified");
        }
        if (response.getResponseHeader("ETag") != null) {
            eTag = response.getResponseHeader("ETag");
        }
        cacheConditionalGet(feedUrl, eTag, lastModified);
    }
    
    private static InputStream decompressConnection(String contentEncoding, InputStream inputStream) throws IOException {
        boolean isGzipStream = false;
        // Example: Content-Encoding "gzip" is wrapped at once, while "x-gzip" or a missing header
        // falls to the byte peek. A stream without mark support and no exact "gzip" header is
        // returned unchanged.
        if ((contentEncoding != null && contentEncoding.equals("gzip")) || (inputStream != null && inputStream.markSupported())  ) {
            if (contentEncoding != null && contentEncoding.equals("gzip")) {
                isGzipStream = true;
            } else if (inputStream != null &&  inputStream.markSupported()) {
                // Peek at the stream.
                inputStream.mark(2);
                // Reads the first two bytes and resets, so the caller still receives the stream
                // from its start.
                int id1 = inputStream.read();
                int id2 = inputStream.read();
                inputStream.reset();
                // 0x1f 0x8b are the gzip magic bytes, so an unlabelled compressed body is still
                // unpacked.
                if (id1 == 0x1f  && id2 == 0x8b) {
                    isGzipStream = true;
                }
            }
            if (isGzipStream) {
                inputStream = new GZIPInputStream(inputStream);
            }
            return inputStream;
        } 
        return inputStream;
    }
    
    private static InputStream decompressConnection(URLConnection urlCon, InputStream inputStream) throws IOException {
        return decompressConnection(urlCon.getHeaderField("Content-Encoding"), inputStream);
    }
    
    private static InputStream decompressConnection(ITeamRestServiceClient.IRestClientConnection.Response response, InputStream inputStream) throws IOException {        
        return decompressConnection(response.getResponseHeader("Content-Encoding"), inputStream);
    }
    
    /**
     * The null check is needed because ConcurrentHashMap.get(null) throws.
     */
    public static String getETag(String feedUrl) {
        return feedUrl == null ? null : ETAG_CACHE.get(feedUrl);
    }
    
    static  final InputStream  NOT_MODIFIED_SINCE=new InputStream(){
        public int read() {
            return 0;
        }
    };

    /**
     * Requests a feed through the repository's feed service. The location is built from the
     * repository URI plus the request's path and raw query. The GET runs inside
     * callCancelableService so the given monitor can cancel it.
     */
    public static InputStream getInputStream(TeamRepository repository, final String feedUrl, URI requestUrl, IProgressMonitor monitor) throws TeamRepositoryException, IOException {
        Assert.isTrue(repository != null);
        ITeamRestServiceClient restClient = (ITeamRestServiceClient) repository.getServiceInterface(IFeedService.class);
        final ITeamRestServiceClient.IRestClientConnection connection = restClient.getConnection(
                Location.serviceLocation(repository.getRepositoryURI(), IFeedService.class, requestUrl.getPath(), requestUrl.getRawQuery()));
        setHeaders(feedUrl, connection);
        ITeamRestServiceClient.IRestClientConnection.Response response = (ITeamRestServiceClient.IRestClientConnection.Response) repository.callCancelableService(
            new IClientLibraryContext.IServiceRunnable() {
                public Object run(IProgressMonitor monitor) throws TeamRepositoryException {
                    try {
                        monitor.beginTask("", IProgressMonitor.UNKNOWN);
                        return connection.doGet();
                    } finally {
                        monitor.done();
                    }
                }
            }, monitor);
        // Validators are cached before the status check, so a 304 that carries a fresh ETag still
        // refreshes the cache.
        cacheConditionalGet(feedUrl, response);      
        // Boolean.valueOf(null) is false, so conditional handling stays on when the option is
        // unset.
        boolean disableConditionalGet = Boolean.valueOf(Platform.getDebugOption(DISABLE_CONDITIONAL_GET)).booleanValue();
        if (!disableConditionalGet && response.getStatusCode() == ITeamRestServiceClient.IRestClientConnection.Response.StatusCode.NOT_MODIFIED) {
            // The empty 304 body is closed here because the caller receives the sentinel instead
            // of this stream.
            response.getResponseStream().close();
            return NOT_MODIFIED_SINCE; 
        }
        return decompressConnection(response, response.getResponseStream());
    }
    
    /**
     * Fetches a feed directly by URL, for feeds outside a repository connection. It registers an
     * authenticator when the URL adapts to one, then applies SSL setup and cached headers.
     */
    public static InputStream getInputStream(String feedUrl, String requestUrl) throws IOException {
        URL urlObj = new URL(requestUrl);
        
        IAuthenticatorChecker adapter = (IAuthenticatorChecker)Adapters.getAdapter(urlObj, IAuthenticatorChecker.class);
        if (adapter != null) {
            adapter.ensureAuthenticatorRegistered();
        }
        URLConnection urlCon = urlObj.openConnection();
        setupLazySSLSupport(urlCon);
        setHeaders(feedUrl, urlCon);
        try {
            // A non-null result replaces the connection, so the same SSL setup and headers are
            // applied to the new one before it is used.
            URLConnection newCon = FormBasedAuth.handleFormBasedAuthentication(urlCon, requestUrl);
            if (newCon != null) {
                urlCon = newCon;
                setupLazySSLSupport(urlCon);
                setHeaders(feedUrl, urlCon);
            }
        } catch (IOException x) {
            // I/O failures pass through unchanged. Any other exception is logged and turned into
            // an IOException whose message names the request URL.
            throw x;
        } catch (Exception x) {
            FeedCorePlugin.getDefault().log("Authentication failed", x); //$NON-NLS-1$
            String errorMessage = Messages.ConnectionManager_AUTHENTICATION_REQUIRED;
            throw new IOException(MessageFormat.format(errorMessage, new String[] { requestUrl }));
        }
        // Reading header fields makes the URLConnection connect, so the request is sent here if it
        // has not been already.
        cacheConditionalGet(feedUrl, urlCon);
        boolean disableConditionalGet = Boolean.valueOf(Platform.getDebugOption(DISABLE_CONDITIONAL_GET)).booleanValue();
        // Header field 0 is the status line, for example "HTTP/1.1 304 Not Modified". The check
        // matches "304" anywhere within it.
        if (!disableConditionalGet && urlCon.getHeaderField(0) != null && urlCon.getHeaderField(0).indexOf(HTTP_STATUS_NOT_MODIFIED) >= 0) {            
             return NOT_MODIFIED_SINCE; 
            
        }
        return decompressConnection(urlCon, urlCon.getInputStream());        
    }
    
    public static String getLastModified(String channelUrl) {        
        return channelUrl == null ? null : LAST_MODIFIED_CACHE.get(channelUrl);
    }
    
    /**
     * The cached validators are looked up under the lock so both headers come from one consistent
     * cache state.
     */
    private static void setHeaders(String channelUrl, URLConnection urlCon) {
        urlCon.setRequestProperty("Accept-Encoding", ACCEPT_GZIP_ENCODING); //$NON-NLS-1$
        synchronized(CONDITIONAL_GET_LOCK) {
            String lastModified = getLastModified(channelUrl);
            if (lastModified != null) {
                urlCon.setRequestProperty("If-Modified-Since", lastModified); //$NON-NLS-1$
            }
            String eTag = getETag(channelUrl);
            if (eTag != null) {
                urlCon.setRequestProperty("If-None-Match", eTag);
            }
        }
    }

    
    private static void setHeaders(String channelUrl, ITeamRestServiceClient.IRestClientConnection connection) {
        connection.addRequestHeader("Accept-Encoding", ACCEPT_GZIP_ENCODING); //$NON-NLS-1$
        synchronized(CONDITIONAL_GET_LOCK) {
            String lastModified = getLastModified(channelUrl);
            if (lastModified != null) {
                connection.addRequestHeader("If-Modified-Since", lastModified); //$NON-NLS-1$
            }
            String eTag = getETag(channelUrl);
            if (eTag != null) {
                connection.addRequestHeader("If-None-Match", eTag);
            }
        }
    }

    /**
     * Has no effect for non-HTTPS connections. For HTTPS it installs a socket factory built on the
     * runtime's default trust managers, together with the default hostname verifier.
     */
    public static void setupLazySSLSupport(URLConnection urlConnection) {
        if (!(urlConnection instanceof HttpsURLConnection)) {
            return;
        }

        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();

        try {
            // Certificates are checked against the Java runtime's trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the runtime's default trust store.
            factory.init((KeyStore) null);
            // Only the first trust manager the factory returns is passed on.
            SSLContext sc = SSLContextUtil.createSSLContext(factory.getTrustManagers()[0]);
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sc.getSocketFactory());
            ((HttpsURLConnection) urlConnection).setHostnameVerifier(hv);
        } catch (Exception e) {
            // On failure the error is logged and the connection keeps whatever socket factory it
            // already had.
            FeedCorePlugin.getDefault().log("A secure connection to the feed could not be created. No secure algorithm available (SSL, SSL_TLS, TLS). Verify the Java Virtual machine is properly configured to support SecureSocket.", e);
        }
    }
    
    /**
     * Drops both validators for a URL, so its next request goes out without conditional headers
     * and returns a full body. A null URL is ignored.
     */
    public static void uncacheConditionalGet(String feedUrl) {
        if (feedUrl == null) {
            return;
        }
        synchronized(CONDITIONAL_GET_LOCK) {
            LAST_MODIFIED_CACHE.remove(feedUrl);
            ETAG_CACHE.remove(feedUrl);
        }
    }

    
}
