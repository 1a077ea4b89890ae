/*
 * Keeps the stored feed model's channel list in memory as one shared manager, merges downloaded
 * news items into channels, tracks read and unread state, and tells listeners about every change.
 * Downloads are handed to a LoadManager. addNews merges a download under fModelMutex: it trims,
 * replaces and adds items, then queues listener callbacks on one of three EventDispatchers. Every
 * fired event also schedules a grouped save of the model one minute later, and dispose saves at
 * once. Repository listeners react to login, URI changes and name changes by reloading, rewriting
 * or retitling the channels whose URLs point at that repository.
 */
package com.ibm.team.feed.core;

import com.ibm.team.feed.core.internal.EventDispatcher;
import com.ibm.team.feed.core.internal.FeedCorePlugin;
import com.ibm.team.feed.core.internal.LoadManager;
import com.ibm.team.feed.core.internal.dao.ConnectionManager;
import com.ibm.team.feed.core.internal.throttle.FeedReadType;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.Channels;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.FeedModel;
import com.ibm.team.feed.core.model.NewsItem;
import com.ibm.team.feed.core.model.internal.ChannelImpl;
import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.foundation.rcp.core.IDateProvider;
import com.ibm.team.foundation.rcp.core.ILinkProvider;
import com.ibm.team.foundation.rcp.core.IReadStateTracker;
import com.ibm.team.foundation.rcp.core.internal.EMFStorageHelper;
import com.ibm.team.foundation.rcp.core.notification.Notification;
import com.ibm.team.foundation.rcp.core.notification.NotificationInfo;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.PropertyChangeEvent;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.util.NLS;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.runtime.IAdapterManager;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class is not expected to be subclassed.
 */
public class FeedManager {

    /**
     * The singleton lives in a nested class, so the model is loaded and the manager built only on
     * the first call to getDefault, shutdown or clear. Java class initialization makes that happen
     * once and thread-safely. getModel runs before the constructor, so the load flag the
     * constructor checks is already set.
     */
    private static class Holder {
        private static final FeedManager INSTANCE = new FeedManager(getModel().getChannels());
    }

    public static FeedManager getDefault() {
        return Holder.INSTANCE;
    }

    /**
     * Always true, because getDefault creates the manager on demand.
     */
    public static boolean isNewsManagerInitialized() {
        return true;
    }

    /**
     * Calling shutdown or clear before getDefault still builds the manager first, because touching
     * Holder triggers its initialization.
     */
    public static void shutdown() {
        Holder.INSTANCE.dispose();
    }

    public static void clear() {
        Holder.INSTANCE.wipe();
    }

    /**
     * Loaded lazily by getModel and shared by the static paths; once set it is never replaced.
     */
    private static FeedModel fgModel;
    /**
     * One temporary file name serves two steps: copying the model to the backup, and writing a new
     * model before it is renamed into place.
     */
    private static final String MODEL_TMP = "data.tmp"; //$NON-NLS-1$
    private static final String MODEL_BACKUP = "data.backup"; //$NON-NLS-1$        

    /*
     * Extension point id for a contribution implementing {@link INewsListener}.
     */
    private final static String EXTENSION_POINT_ID_NEWSLISTENER = "com.ibm.team.feed.core.newsListener"; //$NON-NLS-1$
    /**
     * Extension point whose contributions loadFeedConfigurers instantiates and hands this manager
     * to.
     */
    private final static String EXTENSION_POINT_ID_FEEDCONFIGURER = "com.ibm.team.feed.core.feedManagerConfigurer"; //$NON-NLS-1$
    /**
     * One notification per new item goes out under this id. sendNotification then sends a single
     * summary for the whole batch under the multi id.
     */
    private static final String SINGLE_NEWS_NOTIFICATION_ID = "com.ibm.team.feed.core.IncomingNews"; //$NON-NLS-1$
    private static final String MULTI_NEWS_NOTIFICATION_ID = "com.ibm.team.feed.core.IncomingMultiNews"; //$NON-NLS-1$

    /**
     * the time (in ms) to wait between storing the model. if set to 1min, the model will be stored
     * 1min after the first change to the model
     */
    private static final long DEFERRED_STORE_DELAY = 60000;

    /**
     * indicates that the news items have been deleted from the channel
     */
    private static final int NEWS_DELETE = 0;
    /**
     * indicates that news items have been added to the channel
     */
    private static final int NEWS_ADD = 1;
    /**
     * indicate that news items in the channel have changed in same way (title, read state, ...)
     */
    private static final int NEWS_CHANGED = 2;
    /**
     * Kept in registration order. addChannelListener refuses duplicates, and the channel fire
     * methods drop a listener that throws.
     */
    private final List<IChannelListener> fChannelListeners = new ArrayList<IChannelListener>();
    /**
     * A set, so adding the same listener twice has no effect and the call order is not defined.
     */
    private final Set<INewsManagerListener> fNewsManagerListener = new HashSet<INewsManagerListener>();

    /**
     * The live container from the model. Its internal contents list is the list of subscribed
     * channels and is changed while holding fModelMutex.
     */
    private final Channels fChannels;
    /**
     * Set to true by getModel only when loading yielded a FeedModel; the constructor makes a
     * backup copy only in that case.
     */
    private static boolean fgSuccessfullLoad = false;

    /**
     * the key for this map is the Channel.getUrl() of a temp-channel. Access it only while holding
     * fModelMutex.
     */
    private final Map<String, TempChannelEntry> fTempChannels = new HashMap<String, TempChannelEntry>();
    /**
     * Ids of the TempChannel handles still open. removeTempChannel checks it to ignore a handle
     * released twice, which keeps the refcounts right.
     */
    private final Set<Long> fTempChannelIds = new HashSet<Long>();

    /**
     * Receives every channel to load; created with this manager.
     */
    private final LoadManager fLoadManager;
    /**
     * Per-channel news listeners are keyed by channel URL rather than by Channel object. They keep
     * working when editChannel puts in a new Channel with the same URL, and temp channels for that
     * URL share them.
     */
    private final Hashtable<String, Collection<INewsListener>> fChannelNewsListeners = new Hashtable<String, Collection<INewsListener>>();
    private final ArrayList<INewsListener> fAllNewsListeners = new ArrayList<INewsListener>(); // listeners for all channels

    /**
     * other bundles can contribute instances of INewsListeners through the "newsListener"
     * extension. all contributed listeners are added to this list
     */
    private final ArrayList<INewsListener> fContributedListeners = new ArrayList<INewsListener>();

    /**
     * Access only while holding fPredefinedChannelsLock.
     */
    private final Map<String, Channel> fPredefinedChannels = new HashMap<String, Channel>();
    /**
     * Guards fPredefinedChannels on its own, so predefined lookups do not wait for fModelMutex.
     */
    private final Object fPredefinedChannelsLock = new Object();

    /**
     * Guards fIsScheduled between deferredStore and the end of the store job.
     */
    private final Object fDeferredStoreMutex = new Object();
    /**
     * Main lock for the channel list, item lists, unread counts and fTempChannels. Java monitors
     * are reentrant, so methods holding it may call getChannel or getChannels, which take it
     * again.
     */
    private final Object fModelMutex = new Object();
    /**
     * True from the moment a deferred store is scheduled until that job finishes or dispose
     * handles it.
     */
    private boolean fIsScheduled = false;

    /**
     * Each event kind has its own dispatcher. The fire methods wrap every listener call in an
     * ISafeRunnable and add it to the matching dispatcher.
     */
    private final EventDispatcher fNewsEventDispatcher = new EventDispatcher("News Event Dispatcher"); //$NON-NLS-1$
    private final EventDispatcher fNewsManagerEventDispatcher = new EventDispatcher("NewsManager Event Dispatcher"); //$NON-NLS-1$
    private final EventDispatcher fChannelEventDispatcher = new EventDispatcher("Channel Event Dispatcher"); //$NON-NLS-1$

    private FeedManager(Channels channels) {
        // Before anything can change the model, the file it was loaded from is copied to the
        // backup. When loading failed, the existing backup is left alone.
        if (fgSuccessfullLoad && fgModel != null) {
            backupModel();
        }

        fChannels = channels;
        fLoadManager = new LoadManager(this);
        // fDeferredStoreJob is a field initializer. Java runs those before the constructor body
        // even though the field is declared further down, so the job already exists here.
        fDeferredStoreJob.setSystem(true);
        hookFactories();
        // The conditional GET values stored with each channel reach ConnectionManager before
        // onStartup starts any download, so the first requests can reuse them.
        syncConditionalGet();
        initUnreadCounts();
        onStartup();
        // Listeners come last. Registering them can call onLogin and start loads, which need the
        // unread counts, conditional GET cache and contributed listeners already in place.
        registerContributions();
        registerListeners();

    }

    /**
     * Copies the model's resource file byte for byte into the temp file, then renames the temp
     * file over the backup, so a failed copy never leaves a half-written backup. A model without a
     * resource or URI is skipped. I/O errors are logged, and the previous backup stays.
     */
    private void backupModel() {
        Resource resource = fgModel.eResource();
        if (resource != null && resource.getURI() != null) {
            File resourceFile = new File(resource.getURI().toFileString());
            File tmpBackupFile = new File(EMFStorageHelper.getModelURI("com.ibm.team.feed.core", MODEL_TMP).toFileString()); //$NON-NLS-1$
            // deleteOnExit removes the temp file at JVM exit if the rename did not consume it.
            tmpBackupFile.deleteOnExit();
            File backupFile = new File(EMFStorageHelper.getModelURI("com.ibm.team.feed.core", MODEL_BACKUP).toFileString()); //$NON-NLS-1$

            FileInputStream inS = null;
            FileOutputStream outS = null;
            try {
                inS = new FileInputStream(resourceFile);
                outS = new FileOutputStream(tmpBackupFile);
                copyBytes(inS, outS);
                // The streams are closed before the rename, because an open handle can make
                // File.renameTo fail on some platforms.
                close(inS, outS);

                replace(tmpBackupFile, backupFile);
            } catch (FileNotFoundException e) {
                FeedCorePlugin.getDefault().log(e);
                close(inS, outS);
            } catch (IOException e) {
                FeedCorePlugin.getDefault().log(e);
                close(inS, outS);
            }
        }
    }

    /**
     * Closes each non-null stream separately and logs instead of throwing, so a failure closing
     * the input still lets the output be closed.
     */
    private static void close(InputStream inS, OutputStream outS) {
        if (null != inS) {
            try {
                inS.close();
            } catch (IOException e1) {
                FeedCorePlugin.getDefault().log(e1);
            }
        }
        if (null != outS) {
            try {
                outS.close();
            } catch (IOException e1) {
                FeedCorePlugin.getDefault().log(e1);
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Neither stream is closed
     * here; the caller closes them.
     */
    private static void copyBytes(InputStream is, OutputStream os) throws IOException {
        byte[] temp = new byte[1024];
        int bytesRead = is.read(temp);
        while (bytesRead > 0) {
            os.write(temp, 0, bytesRead);
            bytesRead = is.read(temp);
        }
    }

    /**
     * One listener object is shared by all repositories for the state, uri and name properties. It
     * is kept in a field so the same instance can be removed later.
     */
    private IListener fRepositoryPropertyListener;
    private ITeamRepositoryService.IRepositoryServiceListener fRepositoryListener;

    /**
     * The service listener covers repositories added later, and the loop covers those already
     * present. Repositories that are already logged in get onLogin right away, because no login
     * event will come for them.
     */
    private void registerListeners() {
        fRepositoryPropertyListener = new IListener() {
            public void handleEvents(List events) {
                internalHandleEvents(events);
            }
        };
        fRepositoryListener = new ITeamRepositoryService.IRepositoryServiceListener() {
            public void addedRepository(ITeamRepository repository) {
                repository.addGenericListener("state", fRepositoryPropertyListener); //$NON-NLS-1$
                repository.addGenericListener("uri", fRepositoryPropertyListener); //$NON-NLS-1$
                repository.addGenericListener("name", fRepositoryPropertyListener); //$NON-NLS-1$
            }

            @Override
            public void removedRepository(ITeamRepository repository) {
                repository.removeGenericListener("state", fRepositoryPropertyListener); //$NON-NLS-1$
                repository.removeGenericListener("uri", fRepositoryPropertyListener); //$NON-NLS-1$
                repository.removeGenericListener("name", fRepositoryPropertyListener); //$NON-NLS-1$
            }
        };
        TeamPlatform.getTeamRepositoryService().addRepositoryServiceListener(fRepositoryListener);

        ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
        for (ITeamRepository repository : repositories) {
            repository.addGenericListener("state", fRepositoryPropertyListener); //$NON-NLS-1$
            repository.addGenericListener("uri", fRepositoryPropertyListener); //$NON-NLS-1$
            repository.addGenericListener("name", fRepositoryPropertyListener); //$NON-NLS-1$
            if (repository.loggedIn()) {
                onLogin(repository);
            }
        }
    }

    /**
     * Undoes registerListeners for the repositories known at this moment.
     */
    private void unregisterListeners() {
        TeamPlatform.getTeamRepositoryService().removeRepositoryServiceListener(fRepositoryListener);
        ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
        for (ITeamRepository repository : repositories) {
            repository.removeGenericListener("state", fRepositoryPropertyListener); //$NON-NLS-1$
            repository.removeGenericListener("uri", fRepositoryPropertyListener); //$NON-NLS-1$
            repository.removeGenericListener("name", fRepositoryPropertyListener); //$NON-NLS-1$
        }
    }

    /**
     * Events arriving after dispose are dropped. Only PropertyChangeEvents are handled. uri and
     * name changes count only when the event type is the property-set type, while any state event
     * is checked against the repository's current state.
     */
    public void internalHandleEvents(List events) {
        if (fIsDisposed) {
            return;
        }
        for (Object event : events) {
            if (event instanceof PropertyChangeEvent) {
                PropertyChangeEvent extended = (PropertyChangeEvent) event;
                Object property = extended.getProperty();
                String eventType = extended.getEventType();
                if ("state".equals(property)) { //$NON-NLS-1$
                    IEventSource source = extended.getEventSource();
                    if (source instanceof ITeamRepository) {
                        ITeamRepository repository = (ITeamRepository) source;
                        int state = repository.getState();
                        switch (state) {
                        case 1: // logged in
                            onLogin(repository);
                            break;
                        // No other state value triggers anything; channels are reloaded only on
                        // login.
                        default:
                        }
                    }
                } else if ("uri".equals(property) && "com.ibm.team.repository.PropertySet".equals(eventType)) { //$NON-NLS-1$ //$NON-NLS-2$
                    String oldURI = (String) extended.getOldValue();
                    String newURI = (String) extended.getNewValue();
                    handleURIChange(oldURI, newURI);
                } else if ("name".equals(property) && "com.ibm.team.repository.PropertySet".equals(eventType)) { //$NON-NLS-1$ //$NON-NLS-2$
                    String oldName = (String) extended.getOldValue();
                    String newName = (String) extended.getNewValue();
                    ITeamRepository repository = (ITeamRepository) extended.getEventSource();
                    handleNameChange(oldName, newName, repository);
                }
            }
        }
    }

    /**
     * Trailing slashes are stripped from both URIs so prefix matching and replacement line up
     * whether or not a URI ended in a slash. Example: old "A/" and new "B/" become "A" and "B",
     * and a channel at "A/feed" is rebuilt at "B/feed". Matching channels are copied into new
     * Channel objects instead of being changed in place, so editChannel fires a removal for the
     * old URL and an addition for the new one.
     */
    private void handleURIChange(String oldURI, String newURI) {
        if (oldURI.endsWith("/")) { //$NON-NLS-1$
            oldURI = oldURI.substring(0, oldURI.length() - 1);
        }
        if (newURI.endsWith("/")) { //$NON-NLS-1$
            newURI = newURI.substring(0, newURI.length() - 1);
        }
        Map<Channel, Channel> channelsToEdit = new HashMap<Channel, Channel>();
        synchronized (fModelMutex) {
            for (Channel channel : getChannels()) {
                String channelUrl = channel.getUrl();
                // This is a prefix match. String.replace below replaces every occurrence of the
                // old root inside the URL, not only the leading one.
                if (channelUrl != null && channelUrl.startsWith(oldURI)) {
                    Channel newChannel = FeedFactory.eINSTANCE.createChannel();
                    newChannel.setAgeLimit(channel.getAgeLimit());
                    newChannel.setCategory(channel.getCategory());
                    newChannel.setColor(channel.getColor());
                    newChannel.setDescription(channel.getDescription());
                    newChannel.setForceDownload(channel.isForceDownload());
                    newChannel.setItemLimit(channel.getItemLimit());
                    newChannel.setLastError(channel.getLastError());
                    // The old URL is recorded as the previous URL, which getChannelWithPreviousUrl
                    // looks up.
                    newChannel.setPreviousURL(channelUrl);
                    newChannel.setTitle(channel.getTitle());
                    Channel.TimeUnit seconds = Channel.TimeUnit.SECONDS;
                    newChannel.setUpdateInterval(channel.getUpdateInterval(seconds), seconds);
                    newChannel.setUrl(channelUrl.replace(oldURI, newURI));
                    newChannel.getCustomFields().putAll(channel.getCustomFields());

                    channelsToEdit.put(channel, newChannel);
                }
            }
            // Moving credentials and swapping channels both run inside fModelMutex, so no other
            // model change can come between collecting the channels and replacing them.
            for (Channel channel : channelsToEdit.keySet()) {
                Channel newChannel = channelsToEdit.get(channel);
                updateCredentials(channel, newChannel);
                editChannel(channel, newChannel);
            }
        }
        //
        // reload the channels that now point to the new URI
        //
        for (Channel newChannel : channelsToEdit.values()) {
            newChannel.setExplicitRefresh(true);
            loadNews(newChannel);
        }
    }

    /**
     * Moves any Basic-scheme credentials stored for the old URL under the empty realm to the new
     * URL, and flushes the old entry. A malformed URL or a platform failure is only logged, and
     * the credentials stay where they were.
     */
    private void updateCredentials(Channel oldChannel, Channel newChannel) {
        try {
            URL oldUrl = new URL(oldChannel.getUrl());
            URL newUrl = new URL(newChannel.getUrl());
            Map credentials = Platform.getAuthorizationInfo(oldUrl, "", "Basic"); //$NON-NLS-1$ //$NON-NLS-2$
            if (credentials != null) {
                Platform.flushAuthorizationInfo(oldUrl, "", "Basic"); //$NON-NLS-1$ //$NON-NLS-2$
                Platform.addAuthorizationInfo(newUrl, "", "Basic", credentials); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } catch (MalformedURLException e) {
            FeedCorePlugin.getDefault().log(e.getMessage(), e);
        } catch (CoreException e) {
            FeedCorePlugin.getDefault().log(e.getMessage(), e);
        }
    }

    /**
     * A channel of the renamed repository is retitled when its URL starts with the repository URI
     * (trailing slash removed) and its title contains the old name. Every occurrence is replaced:
     * title "Builds (Old)" with old name "Old" and new name "New" becomes "Builds (New)". Titles
     * change in place under the lock; edited events and reloads follow after the lock is released.
     */
    private void handleNameChange(String oldName, String newName, ITeamRepository repository) {
        String uri = repository.getRepositoryURI();
        if (uri.endsWith("/")) { //$NON-NLS-1$
            uri = uri.substring(0, uri.length() - 1);
        }

        List<Channel> editedChannels = new LinkedList<Channel>();
        synchronized (fModelMutex) {
            for (Channel channel : getChannels()) {
                String channelUrl = channel.getUrl();
                if (channelUrl != null && channelUrl.startsWith(uri)) {
                    String channelTitle = channel.getTitle();
                    if (channelTitle != null && channelTitle.contains(oldName)) {
                        channel.setTitle(channelTitle.replace(oldName, newName));
                        editedChannels.add(channel);
                    }
                }
            }
        }
        for (Channel channel : editedChannels) {
            fireChannelEditedEvent(new ChannelEvent(channel, true));
            channel.setExplicitRefresh(true);
            loadNews(channel);
        }
    }

    /**
     * initializes the unread counts of the channels from their current news items
     */
    private void initUnreadCounts() {
        // Runs once at construction. Loaded items add to each channel's unread count; deleted
        // items are skipped and items sharing a link count once.
        for (Channel channel : getChannels()) {
            int unreadNews = countUnreadItems(Arrays.asList(channel.getItems()));
            getChannelImplementation(channel).increaseUnreadCount(unreadNews);
        }
    }

    /**
     * Instantiates the class attribute of each newsListener contribution and registers it as a
     * listener for all channels. An object that is not an INewsListener is skipped without a
     * message. A contribution that fails to load is logged, and the rest still load. Listeners are
     * also kept in fContributedListeners so dispose can remove them.
     */
    private void registerContributions() {
        IExtensionRegistry registry = Platform.getExtensionRegistry();
        if (registry != null) {
            IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT_ID_NEWSLISTENER);
            if (extensionPoint != null) {
                IExtension[] extensions = extensionPoint.getExtensions();
                for (int i = 0; i < extensions.length; i++) {
                    IConfigurationElement[] elements = extensions[i].getConfigurationElements();
                    for (int j = 0; j < elements.length; j++) {
                        IConfigurationElement newsListener = elements[j];
                        try {
                            Object object = newsListener.createExecutableExtension("class"); //$NON-NLS-1$
                            if (object instanceof INewsListener) {
                                INewsListener listener = (INewsListener) object;
                                fContributedListeners.add(listener);
                                addNewsListener(listener);
                            }
                        } catch (CoreException e) {
                            // something is wrong with the config of this contribution
                            FeedCorePlugin.getDefault().log(Messages.FeedManager_ERROR_LOADING_CONTRIBUTIONS, e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes loadFeedConfigurers a one-time operation for this manager.
     */
    private boolean fConfigurersLoaded = false;

    /**
     * Later calls return at once. The configurers run in a background system job, so they may call
     * into this manager after this method has returned. A configurer that fails to load is logged,
     * and the others still run.
     */
    public void loadFeedConfigurers() {
        if (fConfigurersLoaded) {
            return;
        }
        fConfigurersLoaded = true;
        Job job = new Job(Messages.FeedManager_LOAD_FEED_CONFIGURERS) {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                IExtensionRegistry registry = Platform.getExtensionRegistry();
                if (registry != null) {
                    IExtensionPoint extensionPoint = registry.getExtensionPoint(EXTENSION_POINT_ID_FEEDCONFIGURER);
                    if (extensionPoint != null) {
                        for (IExtension extension : extensionPoint.getExtensions()) {
                            for (IConfigurationElement element : extension.getConfigurationElements()) {

                                try {
                                    IFeedManagerConfigurer provider = (IFeedManagerConfigurer) element.createExecutableExtension("class");//$NON-NLS-1$
                                    provider.configure(FeedManager.this);
                                } catch (CoreException e) {
                                    FeedCorePlugin.getDefault().log(e.getMessage(), e);
                                }
                            }
                        }
                    }
                }
                return Status.OK_STATUS;
            }
        };
        job.setSystem(true);
        job.schedule();
    }

    /**
     * Adds the channel unless one with the same URL is already known. A channel-added event is
     * fired in both cases.
     */
    public void addChannel(final Channel channel) {
        synchronized (fModelMutex) {
            internalAddChannel(channel);
        }
        fireNewsManagerEvent(new ChannelEvent(channel), true);
    }

    /**
     * a temp channel acts as a proxy for a channel defined by the given URL. if a subscribed
     * channel for the URL exists it is used, otherwise a new channel is created. loading of the
     * news items is started immediately.
     * 
     * @param url URL pointing to the desired feed
     * @param title title used if a new channel has to be created
     * @return temp channel pointing to the feed. is never null
     */
    public TempChannel addTempChannel(URL url, String title) {
        TempChannel temp;
        synchronized (fModelMutex) {
            String urlString = url.toString();
            TempChannelEntry entry = fTempChannels.get(urlString);
            if (null == entry) {
                /*
                 * if channel for the given URL already exists return that channel. otherwise
                 * create a new one.
                 */
                Channel channel = getChannel(urlString);
                // A channel created here is not put in the subscribed list; it exists only through
                // fTempChannels and its handles.
                if (null == channel) {
                    channel = FeedFactory.eINSTANCE.createChannel();
                    channel.setUrl(urlString);
                    channel.setTitle(title);
                    // Newly created temp channels are set to update every three minutes.
                    channel.setUpdateInterval(3, Channel.TimeUnit.MINUTES);
                }
                entry = new TempChannelEntry();
                entry.channel = channel;
                fTempChannels.put(urlString, entry);
            }
            // Ids come from the clock and must be unique among open handles. When an id is taken,
            // the loop spins until currentTimeMillis moves on, so two handles made in the same
            // millisecond get different ids.
            long id = System.currentTimeMillis();
            while (!fTempChannelIds.add(id)) {
                id = System.currentTimeMillis();
            }
            temp = new TempChannel(entry.channel, id);
            // refcount counts the open handles for this URL; removeTempChannel releases the shared
            // entry when it drops to zero.
            entry.refcount += 1;
        }
        // The load starts after the lock is released, flagged as an explicit refresh.
        temp.setExplicitRefresh(true);
        loadNews(temp);
        return temp;
    }

    /**
     * Releases one handle; unknown URLs and handles already released are ignored. The last handle
     * for a URL removes the entry. If no subscribed channel exists for that URL by then, its load
     * is cancelled and its per-URL listeners and conditional GET cache are dropped.
     */
    protected void removeTempChannel(TempChannel tempChannel) {
        synchronized (fModelMutex) {
            String urlString = tempChannel.getUrl();

            TempChannelEntry entry = fTempChannels.get(urlString);
            if (null != entry) {
                boolean contained = fTempChannelIds.remove(tempChannel.getId());
                if (!contained) {
                    // TempChannel was already removed
                    return;
                }

                // Fails with an assertion error if no handle is counted, meaning the id set and
                // the refcount disagree.
                Assert.isLegal(entry.refcount > 0);
                entry.refcount -= 1;
                if (entry.refcount == 0) {
                    fTempChannels.remove(urlString);

                    /*
                     * if there is currently a subscribed channel for the given URL it became
                     * subscribed during the existence of the temp channel and owns the lifecycle
                     * of the load. otherwise it is canceled.
                     */
                    Channel existingChannel = getChannel(urlString);
                    if (null == existingChannel) {
                        fLoadManager.cancelChannel(entry.channel);
                        fChannelNewsListeners.remove(urlString);
                        ConnectionManager.uncacheConditionalGet(urlString);
                    }
                }
            }
        }
    }

    /**
     * adds the channel to the list of known channels without firing an event
     */
    private void internalAddChannel(final Channel channel) {
        // Callers hold fModelMutex. A channel whose URL is already present is ignored, so this
        // path never adds a second channel for a known URL.
        Assert.isNotNull(channel);
        final Channel result = getChannel(channel.getUrl());
        if (result == null) {
            fChannels.getInternalContents().add(channel);
        }
    }

    /**
     * Adding a listener twice has no effect.
     */
    public void addChannelListener(IChannelListener listener) {
        if (!fChannelListeners.contains(listener)) {
            fChannelListeners.add(listener);
        }
    }

    public void addNewsManagerListener(INewsManagerListener listener) {
        fNewsManagerListener.add(listener);
    }

    /**
     * Same as the three-argument form with userInitiated false.
     */
    public void addNews(Channel channel, NewsItem[] itemsInFeed) {
        addNews(channel, itemsInFeed, false);
    }

    /**
     * Merges one download of a feed into the channel under fModelMutex. It drops items flagged
     * deleted earlier, applies the item and age limits, keeps items still in the download,
     * replaces items whose content changed, adds new ones, removes what is left on the removal
     * list, and recomputes the unread count. A null or empty download returns early, so it never
     * empties a channel.
     */
    public void addNews(Channel channel, NewsItem[] itemsInFeed, boolean userInitiated) {
        if (itemsInFeed == null || itemsInFeed.length == 0) {
            return;
        }

        synchronized (fModelMutex) {
            /*
             * items deleted because of the item or age limit of the channel
             */
            List<NewsItem> automaticallyDeletedItems = new ArrayList<NewsItem>();
            /*
             * items to be removed from the channel
             */
            List<NewsItem> itemsToRemoveFromChannel = new ArrayList<NewsItem>();

            /*
             * remove all items that were previously deleted
             */
            for (NewsItem item : channel.getAllItems()) {
                // Items flagged deleted, by deleteNewsItems or an earlier limit pass, stay in the
                // channel until a later merge so their read state is remembered. Here they are
                // queued for removal, though one still present in the download is taken off that
                // queue again below.
                if (item.isDeleted()) {
                    itemsToRemoveFromChannel.add(item);
                }
            }

            NewsItem[] channelItems = channel.getItems();
            int itemlimit = channel.getItemLimit();
            long agelimit = channel.getAgeLimit();
            if (itemlimit != Channel.ITEM_LIMIT_NULL_VALUE || agelimit != Channel.AGE_LIMIT_NULL_VALUE) {
                // Sorting channelItems oldest first lets both limits trim from the front.
                Arrays.sort(channelItems, new Comparator<NewsItem>() {

                    public int compare(NewsItem n1, NewsItem n2) {
                        return n1.getPublishDate().compareTo(n2.getPublishDate());
                    }
                });
                // Example: 7 items with a limit of 5 give channelItems.length - itemlimit = 2, so
                // the two oldest are flagged deleted and queued for removal.
                if (itemlimit != Channel.ITEM_LIMIT_NULL_VALUE && channelItems.length > itemlimit) {
                    for (int i = 0; i < channelItems.length - itemlimit && i < channelItems.length; i++) {
                        if (!channelItems[i].isDeleted()) {
                            channelItems[i].setDeleted(true);
                            itemsToRemoveFromChannel.add(channelItems[i]);
                            automaticallyDeletedItems.add(channelItems[i]);
                        }
                    }
                }
                // The age limit is in milliseconds, taken off the current time. For example,
                // 3600000 drops items published more than one hour ago.
                if (agelimit != Channel.AGE_LIMIT_NULL_VALUE) {
                    Date oldest = new Date(System.currentTimeMillis() - agelimit);
                    // The walk starts at the oldest item, skips items already deleted (by the item
                    // limit above) and stops at the first item not older than the cutoff. The
                    // sort guarantees every later item is newer.
                    for (int i = 0; i < channelItems.length && channelItems[i].getPublishDate().before(oldest); i++) {
                        if (!channelItems[i].isDeleted()) {
                            channelItems[i].setDeleted(true);
                            itemsToRemoveFromChannel.add(channelItems[i]);
                            automaticallyDeletedItems.add(channelItems[i]);
                        }
                    }
                }
            }

            List<NewsItem> itemsAddedToChannel = new ArrayList<NewsItem>();
            for (NewsItem itemInFeed : itemsInFeed) {
                // An item already in the channel is kept, and replaced only if its content
                // differs. Anything else is added as new.
                boolean itemExists = channel.contains(itemInFeed);
                if (itemExists) {
                    /*
                     * the item is still in the feed, so it is kept in the channel
                     */
                    itemsToRemoveFromChannel.remove(itemInFeed);

                    NewsItem existingItem = null;
                    // Only an item that is not flagged is compared; a flagged match is left as it
                    // is.
                    for (int i = 0; i < channelItems.length; i++) {
                        NewsItem item = channelItems[i];
                        if (item.equals(itemInFeed) && !item.isDeleted()) {
                            existingItem = item;
                            break;
                        }
                    }
                    if (existingItem != null) {
                        // A changed item is flagged, removed and replaced by the downloaded copy,
                        // so listeners see it once as removed and once as added.
                        if (!existingItem.sameContent(itemInFeed)) {
                            /*
                             * the content changed: replace the existing item by the new one
                             */
                            existingItem.setDeleted(true);
                            channel.removeNewsItem(existingItem);

                            automaticallyDeletedItems.remove(existingItem);
                            itemsToRemoveFromChannel.add(existingItem);
                            channel.addNewsItem(itemInFeed);
                            itemsAddedToChannel.add(itemInFeed);
                        }
                    }
                } else {
                    channel.addNewsItem(itemInFeed);
                    itemsAddedToChannel.add(itemInFeed);
                }
            }
            // Queued items are removed only after the loop. This lets items still in the download
            // be taken off the queue first, instead of being re-added as new.
            for (NewsItem itemToRemove : itemsToRemoveFromChannel) {
                channel.removeNewsItem(itemToRemove);
            }
            ChannelImpl implementation = getChannelImplementation(channel);
            // Recomputed from scratch rather than adjusted, so additions, replacements and
            // removals cannot make the count drift.
            implementation.setUnreadCount(countUnreadItems(implementation.getItems()));

            // Combines removed and auto-deleted items without duplicates. Auto-deleted items that
            // stayed in the channel because they are still in the download are reported here too.
            List<NewsItem> deletedOrRemovedItems = new ArrayList<NewsItem>();
            deletedOrRemovedItems.addAll(itemsToRemoveFromChannel);
            for (NewsItem newsItem : automaticallyDeletedItems) {
                if (!deletedOrRemovedItems.contains(newsItem)) {
                    deletedOrRemovedItems.add(newsItem);
                }
            }

            // The added event also carries the removed items, so a listener sees a replacement in
            // one event. A separate removed event follows whenever anything was removed, so
            // removals are reported even when nothing was added. Both are queued while fModelMutex
            // is still held.
            if (itemsAddedToChannel.size() > 0) {
                NewsEvent newsEvent = new NewsEvent(channel);
                newsEvent.setUserInitiated(userInitiated);
                newsEvent.setAddedNews(itemsAddedToChannel.toArray(new NewsItem[itemsAddedToChannel.size()]));
                newsEvent.setRemovedNews(deletedOrRemovedItems.toArray(new NewsItem[deletedOrRemovedItems.size()]));

                fireNewsAddedEvent(newsEvent);
            }
            if (deletedOrRemovedItems.size() > 0) {
                NewsEvent newsEvent = new NewsEvent(channel);
                newsEvent.setRemovedNews(deletedOrRemovedItems.toArray(new NewsItem[deletedOrRemovedItems.size()]));
                fireNewsRemovedEvent(newsEvent);
            }
        }

    }

    /**
     * convert a Channel into a ChannelImpl. if the given channel is a TempChannel, this method
     * returns the ChannelImpl which is delegated to by the TempChannel; otherwise the channel
     * parameter is casted directly to ChannelImpl
     * 
     * @param channel any instance of Channel
     * @return channel cast to a ChannelImpl instance
     */
    private ChannelImpl getChannelImplementation(Channel channel) {
        ChannelImpl implementation;
        if (channel instanceof TempChannel) {
            TempChannel temp = (TempChannel) channel;
            implementation = (ChannelImpl) temp.getChannel();
        } else {
            implementation = (ChannelImpl) channel;
        }
        return implementation;
    }

    /**
     * The per-URL list is created on first use. Adding the same listener twice for a URL has no
     * effect.
     */
    public void addNewsListener(Channel channel, INewsListener listener) {
        Collection<INewsListener> newsListeners = fChannelNewsListeners.get(channel.getUrl());
        if (newsListeners == null) {
            newsListeners = new ArrayList<INewsListener>();
            fChannelNewsListeners.put(channel.getUrl(), newsListeners);
        }
        if (!newsListeners.contains(listener)) {
            newsListeners.add(listener);
        }
    }

    /**
     * A listener registered both here and for a channel is called twice for each event of that
     * channel, because fireNewsChangeEvent appends both lists.
     */
    public void addNewsListener(INewsListener listener) {
        if (!fAllNewsListeners.contains(listener)) {
            fAllNewsListeners.add(listener);
        }
    }

    /**
     * Swaps one channel for another under one lock and records the old URL as the new channel's
     * previous URL. After the lock, a removal event for the old channel and an addition event for
     * the new one fire. If another channel already has the new URL, internalAddChannel skips the
     * new channel while the old one is still removed.
     */
    public void editChannel(Channel oldChannel, Channel newChannel) {
        synchronized (fModelMutex) {
            newChannel.setPreviousURL(oldChannel.getUrl());
            internalRemoveChannel(oldChannel);
            internalAddChannel(newChannel);
        }
        fireNewsManagerEvent(new ChannelEvent(oldChannel), false);
        fireNewsManagerEvent(new ChannelEvent(newChannel), true);
    }

    /**
     * Listener callbacks are queued first, then notifications go out for the same batch.
     */
    private void fireNewsAddedEvent(NewsEvent event) {
        fireNewsChangeEvent(event, NEWS_ADD);
        sendNotification(event);
    }

    /**
     * Sends one notification per added item, then one summary for the batch. Items changed by the
     * logged-in user are looked up first inside SafeRunner; if that throws, the error is logged
     * and no item counts as user-triggered. Callers pass only events with at least one added item,
     * which the summary's use of items[0] relies on.
     */
    private void sendNotification(NewsEvent event) {
        final NewsItem[] items = event.getAddedNews();
        final List<NewsItem> itemsTriggeredByUser = new ArrayList<NewsItem>();
        SafeRunner.run(new ISafeRunnable() {
            public void run() throws Exception {
                itemsTriggeredByUser.addAll(getItemsTriggeredByUser(items));
            }

            public void handleException(Throwable exception) {
                FeedCorePlugin.getDefault().log(exception);
            }

        });

        for (int i = 0; i < items.length; i++) {
            final NewsItem item = items[i];
            NotificationInfo n = new NotificationInfo() {

                // Two per-item notifications count as the same when the other's detail is a
                // NewsItem and title, message and category are equal, with null equal only to
                // null.
                public boolean isSameTo(NotificationInfo other) {
                    Object detail = other.getDetail();
                    if (detail != null && detail instanceof NewsItem) {
                        if (getTitle() == null) {
                            if (other.getTitle() != null) {
                                return false;
                            }
                        } else if (!getTitle().equals(other.getTitle())) {
                            return false;
                        }

                        if (getMessage() == null) {
                            if (other.getMessage() != null) {
                                return false;
                            }
                        } else if (!getMessage().equals(other.getMessage())) {
                            return false;
                        }

                        if (getCategory() == null) {
                            if (other.getCategory() != null) {
                                return false;
                            }
                        } else if (!getCategory().equals(other.getCategory())) {
                            return false;
                        }

                        return true;
                    }
                    return false;
                }
            };
            String message = null;
            // The title is converted to plain text and split at the first newline. Example: "Build
            // 12 failed\nsee log" gives title "Build 12 failed" and message "see log". A newline
            // at the start or as the last character leaves the whole text as the title and no
            // message.
            String title = XMLString.createFromXMLText(item.getTitle()).getPlainText();
            int newLineIndex = title.indexOf('\n');
            if (newLineIndex > 0 && newLineIndex < title.length() - 1) {
                message = title.substring(newLineIndex + 1);
                title = title.substring(0, newLineIndex);
            }
            n.setTitle(title);
            n.setMessage(message);
            n.setDetail(item);
            // Items without a category are filed under "Unknown".
            n.setCategory(item.getCategory() != null ? item.getCategory() : "Unknown"); //$NON-NLS-1$
            String severity = item.getCustomAttribute("http://www.ibm.com/team/Feed", "severity"); //$NON-NLS-1$ //$NON-NLS-2$
            // blocker and critical map to 5, major to 4, normal to 3 and minor to 2, matched
            // without regard to case. Any other or missing severity sets no priority.
            if ("blocker".equalsIgnoreCase(severity) || "critical".equalsIgnoreCase(severity)) //$NON-NLS-1$ //$NON-NLS-2$
            {
                n.setPriority(5);
            } else if ("major".equalsIgnoreCase(severity)) //$NON-NLS-1$
            {
                n.setPriority(4);
            } else if ("normal".equalsIgnoreCase(severity)) //$NON-NLS-1$
            {
                n.setPriority(3);
            } else if ("minor".equalsIgnoreCase(severity)) //$NON-NLS-1$
            {
                n.setPriority(2);
            }
            n.setTriggeredByUser(itemsTriggeredByUser.contains(item));
            Notification.send(SINGLE_NEWS_NOTIFICATION_ID, n);
        }

        NotificationInfo n = new NotificationInfo();
        n.setDetail(event);
        // The summary priority is the highest item priority, starting from 1, and a blocker or
        // critical item ends the scan at 5. Example: minor, major and normal items give 4.
        int maxPriority = 1;
        for (int i = 0; i < items.length; i++) {
            NewsItem item = items[i];
            String severity = item.getCustomAttribute("http://www.ibm.com/team/Feed", "severity"); //$NON-NLS-1$ //$NON-NLS-2$
            if ("blocker".equalsIgnoreCase(severity) || "critical".equalsIgnoreCase(severity)) { //$NON-NLS-1$ //$NON-NLS-2$
                maxPriority = 5;
                break;
            } else if ("major".equalsIgnoreCase(severity) && maxPriority < 4) { //$NON-NLS-1$
                maxPriority = 4;
            } else if ("normal".equalsIgnoreCase(severity) && maxPriority < 3) { //$NON-NLS-1$
                maxPriority = 3;
            } else if ("minor".equalsIgnoreCase(severity) && maxPriority < 2) { //$NON-NLS-1$
                maxPriority = 2;
            }
        }
        n.setPriority(maxPriority);
        // The channel title in the summary message is taken from the first item.
        Channel channel = items[0].getChannel();
        n.setMessage(NLS.bind(Messages.FeedManager_HAS_NEW_NEWS, channel.getTitle(), items.length));
        n.setDetail(items);
        Set<String> categories = new HashSet<String>();
        for (int i = 0; i < items.length; i++) {
            NewsItem item = items[i];
            if (item.getCategory() != null) {
                categories.add(item.getCategory());
            }
        }
        // The summary has a real category only when all categorized items share exactly one.
        // Categories {A, A, none} give A, while {A, B} or no categories at all give "Unknown".
        if (categories.size() == 1) {
            n.setCategory(categories.iterator().next());
        } else {
            n.setCategory("Unknown"); //$NON-NLS-1$
        }

        // The summary counts as user-triggered only when every item in the batch does.
        n.setTriggeredByUser(itemsTriggeredByUser.size() == items.length);

        Notification.send(MULTI_NEWS_NOTIFICATION_ID, n);
    }

    /**
     * An item counts as triggered by the user when its modifier attribute equals the item UUID of
     * the contributor of any logged-in repository. Items with a missing or empty attribute never
     * count. The break adds each item at most once.
     */
    private List<NewsItem> getItemsTriggeredByUser(NewsItem[] items) {
        List<NewsItem> itemsTriggeredByUser = new ArrayList<NewsItem>();
        ITeamRepository[] repositories = TeamPlatform.getTeamRepositoryService().getTeamRepositories();
        for (NewsItem item : items) {
            String modifierId = item.getCustomAttribute("http://www.ibm.com/team/Feed", "modifier"); //$NON-NLS-1$ //$NON-NLS-2$
            if (modifierId != null && modifierId.length() != 0) {
                for (ITeamRepository repository : repositories) {
                    if (repository.loggedIn()) {
                        IContributor contributor = repository.loggedInContributor();
                        if (contributor != null) {
                            if (contributor.getItemId().getUuidValue().equals(modifierId)) {
                                itemsTriggeredByUser.add(item);
                                break;
                            }
                        }
                    }
                }

            }
        }
        return itemsTriggeredByUser;
    }

    /**
     * Removals only reach listeners; no notification is sent for them.
     */
    private void fireNewsRemovedEvent(NewsEvent event) {
        fireNewsChangeEvent(event, NEWS_DELETE);
    }

    /**
     * Read-state changes reach the listeners' newsStateChanged.
     */
    private void fireNewsStateChangedEvent(NewsEvent event) {
        fireNewsChangeEvent(event, NEWS_CHANGED);
    }

    /**
     * Schedules a save, then copies the per-channel listeners (found by the event channel's URL)
     * followed by the global ones into an array. Registrations changed later do not affect this
     * delivery. A listener that throws is removed from the per-channel list if it is there,
     * otherwise from the global list, and is logged only if a removal happened.
     */
    private void fireNewsChangeEvent(final NewsEvent event, final int operation) {
        deferredStore();
        /*
         * Make a copy to prevent ConcurrentModificationExceptions.
         */
        Collection<INewsListener> newsListeners = new ArrayList<INewsListener>();
        final Collection<INewsListener> channelNewsListener = event.getChannel().getUrl() == null ? null : fChannelNewsListeners.get(event.getChannel().getUrl());
        if (channelNewsListener != null) {
            newsListeners.addAll(channelNewsListener);
        }
        newsListeners.addAll(fAllNewsListeners);

        final INewsListener[] listeners = newsListeners.toArray(new INewsListener[newsListeners.size()]);
        for (int i = 0; i < listeners.length; i++) {
            // The loop index is copied into a final local because the anonymous class can capture
            // only final variables.
            final int idx = i;
            fNewsEventDispatcher.add(new ISafeRunnable() {

                public void handleException(Throwable exception) {
                    boolean removed = false;
                    if (channelNewsListener != null) {
                        removed = channelNewsListener.remove(listeners[idx]);
                    }
                    if (!removed) {
                        removed = fAllNewsListeners.remove(listeners[idx]);
                    }
                    if (removed) {
                        FeedCorePlugin.getDefault().log("Newslistener threw an exception and was disabled: " + listeners[idx].getClass().getName(), exception); //$NON-NLS-1$
                    }
                }

                public void run() throws Exception {
                    switch (operation) {
                    case NEWS_ADD:
                        listeners[idx].newsReceived(event);
                        break;
                    case NEWS_DELETE:
                        listeners[idx].newsRemoved(event);
                        break;
                    case NEWS_CHANGED:
                        listeners[idx].newsStateChanged(event);
                        break;
                    }
                }
            });
        }
    }

    /**
     * Schedules a save, then queues channelAdded or channelRemoved for each manager listener. A
     * listener that throws is unregistered and logged.
     */
    private void fireNewsManagerEvent(final ChannelEvent event, final boolean isAddition) {
        deferredStore();

        final INewsManagerListener[] listeners = fNewsManagerListener.toArray(new INewsManagerListener[fNewsManagerListener.size()]);
        for (int i = 0; i < listeners.length; i++) {
            final int idx = i;
            fNewsManagerEventDispatcher.add(new ISafeRunnable() {

                public void handleException(Throwable exception) {
                    removeNewsManagerListener(listeners[idx]);
                    FeedCorePlugin.getDefault().log("Exception in a INewsManagerListener. It was disabled. wasChannelAdded: " + isAddition, exception); //$NON-NLS-1$
                }

                public void run() throws Exception {
                    if (isAddition) {
                        listeners[idx].channelAdded(event);
                    } else {
                        listeners[idx].channelRemoved(event);
                    }
                }
            });
        }
    }

    /**
     * Schedules a save, then queues channelStatusChanged for a snapshot of the channel listeners.
     * A listener that throws is removed from fChannelListeners.
     */
    public void fireChannelStatusChangedEvent(final ChannelEvent event) {
        deferredStore();

        final IChannelListener[] listeners = fChannelListeners.toArray(new IChannelListener[fChannelListeners.size()]);
        for (int i = 0; i < listeners.length; i++) {
            final int idx = i;
            fChannelEventDispatcher.add(new ISafeRunnable() {

                public void handleException(Throwable exception) {
                    fChannelListeners.remove(listeners[idx]);
                    FeedCorePlugin.getDefault().log("The ChannelListener threw an exception and was disabled: " + listeners[idx], exception); //$NON-NLS-1$
                }

                public void run() throws Exception {
                    listeners[idx].channelStatusChanged(event);
                }
            });
        }
    }

    /**
     * Same delivery as fireChannelStatusChangedEvent, calling channelEdited instead.
     */
    public void fireChannelEditedEvent(final ChannelEvent event) {
        deferredStore();

        final IChannelListener[] listeners = fChannelListeners.toArray(new IChannelListener[fChannelListeners.size()]);
        for (int i = 0; i < listeners.length; i++) {
            final int idx = i;
            fChannelEventDispatcher.add(new ISafeRunnable() {

                public void handleException(Throwable exception) {
                    fChannelListeners.remove(listeners[idx]);
                    FeedCorePlugin.getDefault().log("The ChannelListener threw an exception and was disabled: " + listeners[idx], exception); //$NON-NLS-1$
                }

                public void run() throws Exception {
                    listeners[idx].channelEdited(event);
                }
            });
        }
    }

    /**
     * Returns the channel with the given URL, or null, and repairs the list on the way. The walk
     * runs from the end so remove(i) shifts only entries already visited. If several channels
     * share the URL, the one nearest the start is returned, because later matches in the backward
     * walk overwrite earlier ones.
     */
    public Channel getChannel(String url) {
        Channel ret = null;
        List<Channel> toremove = new ArrayList<Channel>();
        synchronized (fModelMutex) {
            List<Channel> channels = fChannels.getInternalContents();
            for (int i = channels.size() - 1; i >= 0; i--) {
                Channel channel = channels.get(i);
                if (channel == null) {
                    // remove empty entries found in the model
                    FeedCorePlugin.getDefault().log("Channels contained empty entry. Removing", null); //$NON-NLS-1$
                    channels.remove(i);
                } else if (channel.getUrl() == null) {
                    // Channels without a URL are collected, then removed after the lock through
                    // removeChannel, so their news is reported removed and channel-removed events
                    // fire.
                    toremove.add(channel);
                } else if (channel.getUrl().equals(url)) {
                    ret = channel;
                }
            }
        }
        if (toremove.size() > 0) {
            FeedCorePlugin.getDefault().log("Channel with no URL found. Removing", null); //$NON-NLS-1$
            for (Channel channel : toremove) {
                removeChannel(channel);
                FeedCorePlugin.getDefault().log("Removed channel: " + channel.getTitle(), null); //$NON-NLS-1$
            }

            return ret;
        }

        return ret;
    }

    /**
     * Returns the first channel whose recorded previous URL equals url, or null. editChannel and
     * handleURIChange set that value.
     */
    public Channel getChannelWithPreviousUrl(String url) {
        synchronized (fModelMutex) {
            for (Channel channel : getChannels()) {
                if (channel != null && channel.getPreviousURL() != null) {
                    if (channel.getPreviousURL().equals(url)) {
                        return channel;
                    }
                }
            }
        }
        return null;
    }

    /**
     * returns all channels included by the model
     * 
     * @return the content of the model, never null
     */
    public Channel[] getChannels() {
        // A snapshot copied under the lock. Callers can iterate it while the model changes, but
        // later additions and removals are not reflected in it.
        Channel[] channels;
        synchronized (fModelMutex) {
            channels = fChannels.getInternalContents().toArray(new Channel[fChannels.getInternalContents().size()]);
        }
        return channels;
    }

    /**
     * Counts unread items across the given channel URLs, with links deduplicated across channels:
     * two channels each holding one unread item with the same link count as 1. Unknown URLs and
     * channels whose stored unread count is zero are skipped.
     */
    public int countUnreadNews(Collection<String> selectedChannelUrls, boolean groupByLink) {
        List<NewsItem> allItems = new ArrayList<NewsItem>();
        for (String string : selectedChannelUrls) {
            Channel channel = getChannel(string);
            if (channel != null && channel.getUnreadCount() > 0) {
                allItems.addAll(Arrays.asList(channel.getItems()));
            }
        }

        return countUnreadItems(allItems);
    }

    /**
     * Counts items that are neither read nor deleted, each non-null link once; items without a
     * link always count. Example: unread A and B sharing link L, unread C with no link, and read D
     * give 2.
     */
    private int countUnreadItems(List<NewsItem> items) {
        int channelUnreadCount = 0;
        Set<String> links = new HashSet<String>();
        for (NewsItem item : items) {
            if (!item.isIsRead() && !item.isDeleted()) {
                String link = item.getLink();
                if (link != null && links.contains(link)) {
                    continue;
                }

                channelUnreadCount++;
                if (link != null) {
                    links.add(link);
                }
            }
        }
        return channelUnreadCount;
    }

    /**
     * Same rule as the List version. Both must stay in step with setReadPerChannel, which moves
     * the unread count by one per link.
     */
    private int countUnreadItems(NewsItem[] items) {
        int channelUnreadCount = 0;
        Set<String> links = new HashSet<String>();
        for (NewsItem item : items) {
            if (!item.isIsRead() && !item.isDeleted()) {
                String link = item.getLink();
                if (link != null && links.contains(link)) {
                    continue;
                }

                channelUnreadCount++;
                if (link != null) {
                    links.add(link);
                }
            }
        }

        return channelUnreadCount;
    }

    /**
     * Registers an adapter factory that gives NewsItem date, link and read-state views. markRead
     * and markUnread go through setRead, so read changes made through an adapter update every
     * channel, the unread counts and the listeners. Other adapter types and objects that are not
     * NewsItems give null.
     */
    private void hookFactories() {
        IAdapterFactory factory = new IAdapterFactory() {

            private Class[] fAdapterList = new Class[] { ILinkProvider.class, IDateProvider.class, IReadStateTracker.class };

            public Object getAdapter(Object adaptableObject, Class adapterType) {
                if (IDateProvider.class.equals(adapterType)) {
                    if (adaptableObject instanceof NewsItem) {
                        final NewsItem handle = (NewsItem) adaptableObject;
                        return new IDateProvider() {

                            public Date getDate() {
                                return handle.getPublishDate();
                            }
                        };
                    }
                } else if (ILinkProvider.class.equals(adapterType)) {
                    if (adaptableObject instanceof NewsItem) {
                        final NewsItem handle = (NewsItem) adaptableObject;
                        return new ILinkProvider() {

                            public String getLink() {
                                return handle.getLink();
                            }
                        };
                    }
                } else if (IReadStateTracker.class.equals(adapterType)) {
                    if (adaptableObject instanceof NewsItem) {
                        final NewsItem handle = (NewsItem) adaptableObject;
                        return new IReadStateTracker() {

                            public boolean isMarkedRead() {
                                return handle.isIsRead();
                            }

                            public void markRead() {
                                setRead(handle, true);
                            }

                            public void markUnread() {
                                setRead(handle, false);
                            }
                        };
                    }
                }

                return null;
            }

            public Class[] getAdapterList() {
                return fAdapterList;
            }

        };
        IAdapterManager manager = Platform.getAdapterManager();
        manager.registerAdapters(factory, NewsItem.class);
    }

    /**
     * Loads every channel without flagging it as an explicit refresh.
     */
    public void loadNews() {
        loadNews(false);
    }

    /**
     * Works on a snapshot of the channels. With fromUserAction, each channel is flagged for
     * explicit refresh before it is handed to the load manager.
     */
    public void loadNews(boolean fromUserAction) {
        Channel[] channels = getChannels();
        for (int i = 0; i < channels.length; i++) {
            if (fromUserAction) {
                channels[i].setExplicitRefresh(true);
            }
            loadNews(channels[i]);
        }
    }

    /**
     * At startup, only channels flagged for forced download are loaded, except those whose
     * category is the system feed category.
     */
    private void onStartup() {
        for (Channel channel : getChannels()) {
            if (channel.isForceDownload() && !"com.ibm.team.feed.core.SystemFeed".equals(channel.getCategory())) //$NON-NLS-1$
             {
                loadNews(channel);
            }
        }
    }

    /**
     * On login, forced-download channels whose URL belongs to that repository are loaded.
     */
    private void onLogin(ITeamRepository repository) {
        for (Channel channel : getChannels()) {
            if (channel.isForceDownload() && belongsToRepository(channel.getUrl(), repository)) {
                loadNews(channel);
            }
        }
    }

    /**
     * Matches by substring, not prefix: the URL matches when it contains the repository URI, the
     * public URI root if one is set, or any alias URI.
     */
    private boolean belongsToRepository(String url, ITeamRepository repository) {
        if (url.contains(repository.getRepositoryURI())) {
            return true;
        }
        if (repository.publicUriRoot() != null && url.contains(repository.publicUriRoot())) {
            return true;
        }
        Collection aliasRepositoryURIs = repository.getAliasRepositoryURIs();
        for (Object object : aliasRepositoryURIs) {
            String aliasUri = (String) object;
            if (url.contains(aliasUri)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every load goes through the LoadManager; this method only hands the channel over.
     */
    public void loadNews(Channel channel) {
        fLoadManager.loadChannel(channel);
    }

    /**
     * Flags items deleted instead of removing them, so their read state survives; addNews drops
     * them from the channel on its next merge unless the download still contains them. Items are
     * grouped by channel, so each channel gets one user-initiated removal event.
     */
    public void deleteNewsItems(NewsItem[] items) {
        synchronized (fModelMutex) {
            Map<Channel, List<NewsItem>> channelToItems = new HashMap<Channel, List<NewsItem>>();
            for (int i = 0; i < items.length; i++) {
                NewsItem item = items[i];
                Channel channel = item.getChannel();

                List<NewsItem> list = channelToItems.get(channel);
                if (list == null) {
                    list = new ArrayList<NewsItem>();
                }
                list.add(item);
                channelToItems.put(channel, list);
            }

            for (Channel channel : channelToItems.keySet()) {
                NewsEvent newsEvent = new NewsEvent(channel);
                List<NewsItem> list = channelToItems.get(channel);
                // Counted before the items are flagged, because countUnreadItems skips deleted
                // items. Example: three unread items, two sharing a link, lower the count by 2.
                int unreadItems = countUnreadItems(list);
                getChannelImplementation(channel).increaseUnreadCount(-1 * unreadItems);
                for (NewsItem newsItem : list) {
                    newsItem.setDeleted(true); // do not remove deleted entries to identify news with read state
                }
                newsEvent.setRemovedNews(list.toArray(new NewsItem[list.size()]));
                newsEvent.setUserInitiated(true);
                fireNewsRemovedEvent(newsEvent);
            }
        }
    }

    /**
     * initialize the channels with their respective conditional GET attributes. will be saved with
     * the model
     */
    private void prepareStore() {
        // Called from store under fModelMutex. It copies ConnectionManager's current ETag and
        // Last-Modified values into each channel so they are saved with the model.
        for (Channel channel : getChannels()) {
            String eTag = ConnectionManager.getETag(channel.getUrl());
            String lastModified = ConnectionManager.getLastModified(channel.getUrl());
            channel.setETag(eTag);
            channel.setLastModified(lastModified);
        }
    }

    /**
     * saves the current model to a file. this method is called by the scheduled delayed store job
     * 
     * @throws IOException will be thrown during writing the model to the file
     */
    private void store() throws IOException {
        // The lock is held for the whole write so the model cannot change during serialization.
        // The model is written to the temp file and renamed over the main file, so an interrupted
        // write leaves the previous file whole. If the rename fails, the model is written straight
        // to the main file.
        synchronized (fModelMutex) {
            prepareStore();

            URI tmpFileUri = EMFStorageHelper.getModelURI("com.ibm.team.feed.core", MODEL_TMP); //$NON-NLS-1$
            EMFStorageHelper.storeModel(tmpFileUri, getModel());
            File tmpFile = new File(tmpFileUri.toFileString());
            tmpFile.deleteOnExit();

            File existingFile = new File(EMFStorageHelper.getModelURI("com.ibm.team.feed.core").toFileString()); //$NON-NLS-1$

            boolean replaced = replace(tmpFile, existingFile);
            if (!replaced) {
                // try again
                EMFStorageHelper.storeModel(EMFStorageHelper.getModelURI("com.ibm.team.feed.core"), getModel()); //$NON-NLS-1$
            }
        }
    }

    /**
     * File.renameTo depends on the platform and can fail when the target exists, so the target is
     * deleted and the rename tried again. Returns false if the second attempt fails, by which time
     * the target may already be gone.
     */
    private static boolean replace(File source, File target) {
        // if the rename fails, the existing target is deleted and the rename is retried
        if (!source.renameTo(target)) {
            target.delete();
            // try again
            if (source.renameTo(target)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * This job is scheduled by deferredStore() and stores the model.
     */
    private final Job fDeferredStoreJob = new FoundationJob(Messages.FeedManager_DEFERRED_STORING) {

        // Skips the save if the job is cancelled before it starts. fIsScheduled is cleared in
        // finally, even when the store fails, so the next change can schedule a new save. A failed
        // save is logged, and the job still reports OK.
        protected IStatus runProtected(IProgressMonitor monitor) {
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            try {
                store();
            } catch (IOException e) {
                FeedCorePlugin.getDefault().log("Error saving Favorites", e); //$NON-NLS-1$
            } finally {
                synchronized (fDeferredStoreMutex) {
                    fIsScheduled = false;
                }
            }
            return Status.OK_STATUS;
        }
    };

    /**
     * schedules storing the feed model to disk, unless a store is already scheduled
     */
    private void deferredStore() {
        // Groups saves together: the first change schedules a store 60 s later, and further
        // changes while it is pending are saved with it. Changes at 0, 10 and 50 s give one save
        // near 60 s; a change at 70 s schedules the next one near 130 s.
        synchronized (fDeferredStoreMutex) {
            if (!fIsScheduled) {
                fIsScheduled = true;
                fDeferredStoreJob.schedule(DEFERRED_STORE_DELAY);
            }
        }
    }

    /**
     * removes the given channel and fires a channelRemoved event
     */
    public void removeChannel(Channel channel) {
        synchronized (fModelMutex) {
            internalRemoveChannel(channel);
        }
        // The news-removed event is queued inside the lock by internalRemoveChannel; the
        // channel-removed event follows after the lock.
        fireNewsManagerEvent(new ChannelEvent(channel), false);
    }

    /**
     * removes a channel from the news manager
     */
    private void internalRemoveChannel(final Channel channel) {
        // Callers hold fModelMutex. All items, flagged ones included, are captured before removal
        // so the removal event lists them.
        NewsItem[] removedNews = channel.getAllItems();
        fChannels.getInternalContents().remove(channel);
        // Dropping the cached conditional GET values keeps a stale ETag or Last-Modified from
        // being reused for this URL.
        ConnectionManager.uncacheConditionalGet(channel.getUrl());

        synchronized (fPredefinedChannelsLock) {
            // Only the first predefined registration with this URL is dropped. Breaking right
            // after the remove also stops the loop over a HashMap key set that was just modified,
            // which would otherwise throw ConcurrentModificationException.
            for (String constant : fPredefinedChannels.keySet()) {
                Channel registered = fPredefinedChannels.get(constant);
                if (registered != null && registered.getUrl().equals(channel.getUrl())) {
                    fPredefinedChannels.remove(constant);
                    break;
                }
            }
        }
        NewsEvent newsEvent = new NewsEvent(channel);
        newsEvent.setRemovedNews(removedNews);
        newsEvent.setUserInitiated(true);
        fireNewsRemovedEvent(newsEvent);
    }

    public void removeChannelListener(IChannelListener listener) {
        // Removing a listener that is not registered has no effect.
        fChannelListeners.remove(listener);
    }

    public void removeNewsManagerListener(INewsManagerListener listener) {
        fNewsManagerListener.remove(listener);
    }

    /**
     * The per-URL list stays in the map even when it becomes empty.
     */
    public void removeNewsListener(Channel channel, INewsListener listener) {
        Collection<INewsListener> newsListeners = fChannelNewsListeners.get(channel.getUrl());
        if (newsListeners != null) {
            newsListeners.remove(listener);
        }
    }

    public void removeNewsListener(INewsListener listener) {
        fAllNewsListeners.remove(listener);
    }

    /**
     * set the given news item to read or unread. items with the same link are updated in every
     * channel known to this manager
     * 
     * @param newsItem the news item to mark read or unread
     * @param read if true, set to read; if false, set to unread
     */
    public void setRead(NewsItem newsItem, boolean read) {
        // Returns at once when the given item already has the requested state; only its own flag
        // is checked. Otherwise every channel is visited, because the same link may appear in
        // several channels, and each channel that changed gets its own state-changed event.
        if (newsItem.isIsRead() == read) {
            return;
        }

        for (Channel channel : getChannels()) {
            Set<NewsItem> changedItems = setReadPerChannel(channel, newsItem, read);
            if (changedItems.size() > 0) {
                NewsEvent newsEvent = new NewsEvent(channel);
                newsEvent.setChangedNews(changedItems.toArray(new NewsItem[changedItems.size()]));
                fireNewsStateChangedEvent(newsEvent);
            }
        }
    }

    /**
     * mark the NewsItem as read only for this channel
     * 
     * @param channel
     * @param newsItem
     * @param read
     * @return changedItems
     */
    private Set<NewsItem> setReadPerChannel(Channel channel, NewsItem newsItem, boolean read) {
        // Changes every non-deleted item in this channel that has newsItem's link and the other
        // read state. All changed items share one link, so the unread count moves by exactly one,
        // matching countUnreadItems' once-per-link rule; marking read two unread copies of a link
        // lowers it by 1. An item without a link changes nothing. Usage is recorded outside the
        // lock when something became read.
        Set<NewsItem> changedItems = new HashSet<NewsItem>();
        boolean newsMarkedRead = false;

        synchronized (fModelMutex) {
            NewsItem[] items = channel.getItems();
            Set<String> bundeledLinks = new HashSet<String>();
            String link = newsItem.getLink();
            if (link != null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i].isIsRead() != read && !items[i].isDeleted() && link.equals(items[i].getLink())) {
                        if (!items[i].isIsRead() && read) {
                            newsMarkedRead = true;
                        }
                        items[i].setIsRead(read);

                        changedItems.add(items[i]);
                        bundeledLinks.add(items[i].getLink());
                    }
                }
            }
            if (changedItems.size() > 0) {
                int sign = read ? -1 : 1;
                getChannelImplementation(channel).increaseUnreadCount(sign * bundeledLinks.size());
            }
        }
        if (newsMarkedRead) {
            channel.addUsed(FeedReadType.NEWS_MARKED_READ, new Date());
        }
        return changedItems;
    }

    /**
     * No early return. For each channel, the items changed by all the given items are merged into
     * one set, so each channel gets at most one state-changed event.
     */
    public void setRead(NewsItem[] items, boolean read) {
        for (Channel channel : getChannels()) {
            Set<NewsItem> changedItems = new HashSet<NewsItem>();
            for (int j = 0; j < items.length; j++) {
                NewsItem newsItem = items[j];
                changedItems.addAll(setReadPerChannel(channel, newsItem, read));
            }
            if (changedItems.size() > 0) {
                NewsEvent newsEvent = new NewsEvent(channel);
                newsEvent.setChangedNews(changedItems.toArray(new NewsItem[changedItems.size()]));
                fireNewsStateChangedEvent(newsEvent);
            }
        }

    }

    /**
     * A null constant fails the assertion; an unregistered constant gives null.
     */
    public Channel getPredefinedChannel(String constant) {
        Assert.isNotNull(constant);

        synchronized (fPredefinedChannelsLock) {
            return fPredefinedChannels.get(constant);
        }

    }

    /**
     * Registers the channel only if it is the one currently known for its URL, compared by equals;
     * otherwise returns false and stores nothing. A channel already registered under the constant
     * is replaced.
     */
    public boolean registerPredefinedChannel(Channel channel, String constant) {
        Assert.isNotNull(channel);
        Assert.isNotNull(constant);

        Channel knownChannel = getChannel(channel.getUrl());
        if (!channel.equals(knownChannel)) {
            return false;
        }

        synchronized (fPredefinedChannelsLock) {
            fPredefinedChannels.put(constant, channel);
        }
        return true;
    }

    /**
     * Returns true only if a channel was registered under the constant.
     */
    public boolean unregisterPredefinedChannel(String constant) {
        Assert.isNotNull(constant);

        synchronized (fPredefinedChannelsLock) {
            return fPredefinedChannels.remove(constant) != null;
        }
    }

    /**
     * initialize the ConnectionManager with the conditional GET attributes stored in the
     * channels
     */
    private void syncConditionalGet() {
        // The reverse of prepareStore: it fills ConnectionManager from the values saved in each
        // channel.
        for (Channel channel : getChannels()) {
            String eTag = channel.getETag();
            String lastModified = channel.getLastModified();
            ConnectionManager.cacheConditionalGet(channel.getUrl(), eTag, lastModified);
        }
    }

    /**
     * Removes each channel through removeChannel so listeners learn of every removal, then clears
     * the list, which also drops entries the snapshot did not include.
     */
    public void wipe() {
        for (Channel channel : getChannels()) {
            removeChannel(channel);
        }

        synchronized (fModelMutex) {
            fChannels.getInternalContents().clear();
        }
    }

    /**
     * Once true it stays true; internalHandleEvents ignores repository events from then on.
     */
    private boolean fIsDisposed = false;

    /**
     * Shuts down in order: stop repository events, stop loads, remove the contributed global
     * listeners, clear channel and manager listeners, then settle any pending deferred save and
     * save directly so the last changes reach disk. If cancel fails because the job is running,
     * join waits for it to finish before the final save. An interrupt only ends the wait.
     */
    public void dispose() {
        if (fIsDisposed) {
            return;
        }
        fIsDisposed = true;

        unregisterListeners();
        fLoadManager.dispose();

        INewsListener[] listener = fContributedListeners.toArray(new INewsListener[fContributedListeners.size()]);
        for (int i = 0; i < listener.length; i++) {
            removeNewsListener(listener[i]);
        }

        fChannelListeners.clear();
        fNewsManagerListener.clear();

        if (fIsScheduled) {
            if (!fDeferredStoreJob.cancel()) {
                // join job if it was not cancelled
                try {
                    fDeferredStoreJob.join();
                } catch (InterruptedException e1) {
                }
            }
        }
        try {
            store();
        } catch (IOException e) {
            FeedCorePlugin.getDefault().log("Error while storing feeds during disposal", e); //$NON-NLS-1$
        }
    }

    /**
     * an entry of fTempChannels: the shared channel and the number of temp channels using it
     */
    private class TempChannelEntry {

        /**
         * The channel shared by every handle for one URL.
         */
        Channel channel;
        /**
         * Number of open TempChannel handles for the URL, starting at zero.
         */
        int refcount;

        public TempChannelEntry() {
            this.refcount = 0;
        }
    }

    /**
     * Loads once, passing both the model URI and the backup URI to the storage helper. A result
     * that is not a FeedModel is replaced by an empty model, and fgSuccessfullLoad stays false so
     * no backup copy is made. initialize then makes sure a Channels container exists.
     */
    private static FeedModel getModel() {
        if (fgModel == null) {
            URI modelURI = EMFStorageHelper.getModelURI("com.ibm.team.feed.core"); //$NON-NLS-1$
            URI backupURI = EMFStorageHelper.getModelURI("com.ibm.team.feed.core", MODEL_BACKUP); //$NON-NLS-1$
            Object root = EMFStorageHelper.loadModel(modelURI, backupURI);
            if (root instanceof FeedModel) {
                fgModel = (FeedModel) root;
                fgSuccessfullLoad = true;
            } else {
                fgModel = FeedFactory.eINSTANCE.createFeedModel();
            }
            initialize(FeedFactory.eINSTANCE, fgModel);
        }
        return fgModel;
    }

    /**
     * Makes sure getChannels is non-null before the Holder passes it to the constructor.
     */
    private static void initialize(FeedFactory factory, FeedModel model) {
        if (model.getChannels() == null) {
            model.setChannels(factory.createChannels());
        }
    }
}
