package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.TempChannel;
import com.ibm.team.feed.core.internal.AdaptableDataObject;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedPackage;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Channel</b></em>'. Besides the persisted features
 * it keeps run-time state in plain fields: the unread count, the loading and explicit-refresh
 * flags, the previous URL, the server's minimum update interval and the dates of use and update
 * read by the throttling.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getInternalContents <em>Internal Contents</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getTitle <em>Title</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getHomepage <em>Homepage</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getUrl <em>Url</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getCategory <em>Category</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getUpdateInterval <em>Update Interval</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getLastError <em>Last Error</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getETag <em>ETag</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getLastModified <em>Last Modified</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getColor <em>Color</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#isForceDownload <em>Force Download</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getCustomFields <em>Custom Fields</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getAgeLimit <em>Age Limit</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getItemLimit <em>Item Limit</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getEffectiveUpdateIntervalInSeconds <em>Effective Update Interval</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelImpl#getOverrideServerConfiguration <em>Override Server Configuration</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ChannelImpl extends AdaptableDataObject implements Channel {
	/**
	 * The news items, deleted markers included.
	 * @generated
	 * @ordered
	 */
	protected EList<NewsItem> internalContents;

	protected static final String TITLE_EDEFAULT = null;

	protected String title = TITLE_EDEFAULT;

	protected static final String HOMEPAGE_EDEFAULT = null;

	protected String homepage = HOMEPAGE_EDEFAULT;

	protected static final String URL_EDEFAULT = null;

	protected String url = URL_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String CATEGORY_EDEFAULT = null;

	protected String category = CATEGORY_EDEFAULT;

	/**
	 * The update interval in seconds.
	 * @generated
	 * @ordered
	 */
	protected static final int UPDATE_INTERVAL_EDEFAULT = 0;

	protected int updateInterval = UPDATE_INTERVAL_EDEFAULT;

	protected static final String LAST_ERROR_EDEFAULT = null;

	protected String lastError = LAST_ERROR_EDEFAULT;

	protected static final String ETAG_EDEFAULT = null;

	protected String eTag = ETAG_EDEFAULT;

	protected static final String LAST_MODIFIED_EDEFAULT = null;

	protected String lastModified = LAST_MODIFIED_EDEFAULT;

	protected static final int COLOR_EDEFAULT = 0;

	protected int color = COLOR_EDEFAULT;

	protected static final boolean FORCE_DOWNLOAD_EDEFAULT = false;

	protected boolean forceDownload = FORCE_DOWNLOAD_EDEFAULT;

	protected EMap<String, String> customFields;

	/**
	 * The age limit in milliseconds, -1 for none.
	 * @generated
	 * @ordered
	 */
	protected static final long AGE_LIMIT_EDEFAULT = -1L;

	protected long ageLimit = AGE_LIMIT_EDEFAULT;

	protected static final int ITEM_LIMIT_EDEFAULT = 400;

	protected int itemLimit = ITEM_LIMIT_EDEFAULT;

	/**
	 * The interval in seconds the channel is actually reloaded at.
	 * @generated
	 * @ordered
	 */
	protected static final int EFFECTIVE_UPDATE_INTERVAL_EDEFAULT = 0;

	protected int effectiveUpdateInterval = EFFECTIVE_UPDATE_INTERVAL_EDEFAULT;

	protected static final boolean OVERRIDE_SERVER_CONFIGURATION_EDEFAULT = false;

	protected boolean overrideServerConfiguration = OVERRIDE_SERVER_CONFIGURATION_EDEFAULT;

	private int unreadCount;

	private boolean isLoading;

	private boolean explicitRefresh;

	private String previousURL;

	private int serverMinimumUpdateIntervalInSeconds;

	private boolean serverMinimumUpdateIntervalSet;

	/**
	 * The latest use per read type. Also the lock for lastUpdated.
	 */
	private final Map<IFeedReadType, Date> lastUsed = new HashMap<IFeedReadType, Date>();

	private Date lastUpdated = new Date(0);

	protected ChannelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return FeedPackage.Literals.CHANNEL;
	}

	protected EList<NewsItem> getInternalContents() {
		if (internalContents == null) {
			internalContents = new EObjectContainmentEList<NewsItem>(NewsItem.class, this, FeedPackage.CHANNEL__INTERNAL_CONTENTS);
		}
		return internalContents;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		String oldTitle = title;
		title = newTitle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__TITLE, oldTitle, title));
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String newHomepage) {
		String oldHomepage = homepage;
		homepage = newHomepage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__HOMEPAGE, oldHomepage, homepage));
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String newUrl) {
		String oldUrl = url;
		url = newUrl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__URL, oldUrl, url));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__DESCRIPTION, oldDescription, description));
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String newCategory) {
		String oldCategory = category;
		category = newCategory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__CATEGORY, oldCategory, category));
	}

	public int getUpdateInterval() {
		return updateInterval;
	}

	public int getUpdateInterval(TimeUnit timeUnit) {
		return timeUnit == TimeUnit.MINUTES ? updateInterval / 60 : updateInterval;
	}

	/**
	 * <!-- begin-user-doc -->
	 * Also resets the effective update interval.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void setUpdateInterval(int newUpdateInterval) {
		int oldUpdateInterval = updateInterval;
		updateInterval = newUpdateInterval;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__UPDATE_INTERVAL, oldUpdateInterval, updateInterval));
		resetEffectiveUpdateInterval();
	}

	public void setUpdateInterval(int newUpdateInterval, TimeUnit timeUnit) {
		setUpdateInterval(timeUnit == TimeUnit.MINUTES ? newUpdateInterval * 60 : newUpdateInterval);
	}

	public int getServerMinimumUpdateIntervalInSeconds() {
		return serverMinimumUpdateIntervalInSeconds;
	}

	public void setServerMinimumUpdateIntervalInSeconds(int newServerMinimumUpdateIntervalInSeconds) {
		serverMinimumUpdateIntervalInSeconds = newServerMinimumUpdateIntervalInSeconds;
		serverMinimumUpdateIntervalSet = true;
	}

	public boolean isSetServerMinimumUpdateIntervalInSeconds() {
		return serverMinimumUpdateIntervalSet;
	}

	public void unsetServerMinimumUpdateInterval() {
		serverMinimumUpdateIntervalInSeconds = 0;
		serverMinimumUpdateIntervalSet = false;
	}

	public int getEffectiveUpdateIntervalInSeconds() {
		return effectiveUpdateInterval;
	}

	public void setEffectiveUpdateIntervalInSeconds(int newEffectiveUpdateInterval) {
		int oldEffectiveUpdateInterval = effectiveUpdateInterval;
		effectiveUpdateInterval = newEffectiveUpdateInterval;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__EFFECTIVE_UPDATE_INTERVAL, oldEffectiveUpdateInterval, effectiveUpdateInterval));
	}

	/**
	 * <!-- begin-user-doc -->
	 * Sets the effective update interval to the update interval, raised to the server's minimum
	 * when one is set, is larger and this channel does not override the server configuration.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public void resetEffectiveUpdateInterval() {
		int effective = getUpdateInterval();
		if (isSetServerMinimumUpdateIntervalInSeconds() && !getOverrideServerConfiguration()
				&& getServerMinimumUpdateIntervalInSeconds() > effective) {
			effective = getServerMinimumUpdateIntervalInSeconds();
		}
		setEffectiveUpdateIntervalInSeconds(effective);
	}

	public String getLastError() {
		return lastError;
	}

	public void setLastError(String newLastError) {
		String oldLastError = lastError;
		lastError = newLastError;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__LAST_ERROR, oldLastError, lastError));
	}

	public String getETag() {
		return eTag;
	}

	public void setETag(String newETag) {
		String oldETag = eTag;
		eTag = newETag;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__ETAG, oldETag, eTag));
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String newLastModified) {
		String oldLastModified = lastModified;
		lastModified = newLastModified;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__LAST_MODIFIED, oldLastModified, lastModified));
	}

	public int getColor() {
		return color;
	}

	public void setColor(int newColor) {
		int oldColor = color;
		color = newColor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__COLOR, oldColor, color));
	}

	public boolean isForceDownload() {
		return forceDownload;
	}

	public void setForceDownload(boolean newForceDownload) {
		boolean oldForceDownload = forceDownload;
		forceDownload = newForceDownload;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__FORCE_DOWNLOAD, oldForceDownload, forceDownload));
	}

	public boolean getOverrideServerConfiguration() {
		return overrideServerConfiguration;
	}

	public void setOverrideServerConfiguration(boolean newOverrideServerConfiguration) {
		boolean oldOverrideServerConfiguration = overrideServerConfiguration;
		overrideServerConfiguration = newOverrideServerConfiguration;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__OVERRIDE_SERVER_CONFIGURATION, oldOverrideServerConfiguration, overrideServerConfiguration));
	}

	public Map<String, String> getCustomFields() {
		if (customFields == null) {
			customFields = new EcoreEMap<String, String>(FeedPackage.Literals.CUSTOM_FIELD_ENTRY, CustomFieldEntryImpl.class, this, FeedPackage.CHANNEL__CUSTOM_FIELDS);
		}
		return customFields.map();
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns the custom field stored under the attribute, else the default value.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public String getCustomAttribute(String attribute, String defaultValue) {
		return getCustomFields().getOrDefault(attribute, defaultValue);
	}

	public void clearCustomAttributes() {
		getCustomFields().clear();
	}

	public long getAgeLimit() {
		return ageLimit;
	}

	public void setAgeLimit(long newAgeLimit) {
		long oldAgeLimit = ageLimit;
		ageLimit = newAgeLimit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__AGE_LIMIT, oldAgeLimit, ageLimit));
	}

	public int getItemLimit() {
		return itemLimit;
	}

	public void setItemLimit(int newItemLimit) {
		int oldItemLimit = itemLimit;
		itemLimit = newItemLimit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CHANNEL__ITEM_LIMIT, oldItemLimit, itemLimit));
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns the items that are not deleted.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public NewsItem[] getItems() {
		List<NewsItem> items = new ArrayList<NewsItem>();
		for (NewsItem item : getAllItems()) {
			if (!item.isDeleted()) {
				items.add(item);
			}
		}
		return items.toArray(new NewsItem[items.size()]);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns all items, deleted markers included.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public NewsItem[] getAllItems() {
		return getInternalContents().toArray(new NewsItem[0]);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Looks at all items, deleted markers included, and matches with NewsItem.equals (an EMF list
	 * would compare identities).
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean contains(NewsItem news) {
		for (NewsItem item : getAllItems()) {
			if (item.equals(news)) {
				return true;
			}
		}
		return false;
	}

	public boolean addNewsItem(NewsItem item) {
		if (contains(item)) {
			return false;
		}
		return getInternalContents().add(item);
	}

	/**
	 * <!-- begin-user-doc -->
	 * Removes this very item: the EMF list compares identities, so an equal item stays.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean removeNewsItem(NewsItem item) {
		return getInternalContents().remove(item);
	}

	public void clearNewsItems() {
		getInternalContents().clear();
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns the other items of this channel that are not deleted and have the same link.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public NewsItem[] getRelated(NewsItem parentItem) {
		List<NewsItem> related = new ArrayList<NewsItem>();
		String link = parentItem.getLink();
		if (link != null) {
			for (NewsItem item : getItems()) {
				if (item != parentItem && link.equals(item.getLink())) {
					related.add(item);
				}
			}
		}
		return related.toArray(new NewsItem[related.size()]);
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void increaseUnreadCount(int delta) {
		unreadCount += delta;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getPreviousURL() {
		return previousURL;
	}

	public void setPreviousURL(String previousURL) {
		this.previousURL = previousURL;
	}

	public boolean isExplicitRefresh() {
		return explicitRefresh;
	}

	public void setExplicitRefresh(boolean explicitRefresh) {
		this.explicitRefresh = explicitRefresh;
	}

	public void addUsed(IFeedReadType dueToJobOrRequested, Date dateStamp) {
		if (dueToJobOrRequested == null || dateStamp == null) {
			return;
		}
		synchronized (lastUsed) {
			Date previous = lastUsed.get(dueToJobOrRequested);
			if (previous == null || dateStamp.after(previous)) {
				lastUsed.put(dueToJobOrRequested, dateStamp);
			}
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * True when a use recorded after {@link #getLastUpdated()} was of a type whose supertype set
	 * holds the given type.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean wasUsedSinceLastUpdate(IFeedReadType dueToJobOrRequested) {
		synchronized (lastUsed) {
			for (Map.Entry<IFeedReadType, Date> use : lastUsed.entrySet()) {
				if (use.getValue().after(lastUpdated) && use.getKey().getSupertypeSet().contains(dueToJobOrRequested)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * The latest date given to {@link #addUpdated(Date)}; the epoch before any.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public Date getLastUpdated() {
		synchronized (lastUsed) {
			return lastUpdated;
		}
	}

	public void addUpdated(Date dateStamp) {
		synchronized (lastUsed) {
			if (dateStamp != null && dateStamp.after(lastUpdated)) {
				lastUpdated = dateStamp;
			}
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * Identity, and also true for a {@link TempChannel} wrapping this very channel.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public boolean equals(Object other) {
		if (other instanceof TempChannel) {
			return ((TempChannel)other).getChannel() == this;
		}
		return other == this;
	}

	/**
	 * <!-- begin-user-doc -->
	 * The identity hash, which TempChannel shares by delegation.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case FeedPackage.CHANNEL__INTERNAL_CONTENTS:
				return ((InternalEList<?>)getInternalContents()).basicRemove(otherEnd, msgs);
			case FeedPackage.CHANNEL__CUSTOM_FIELDS:
				return ((InternalEList<?>)((EMap.InternalMapView<String, String>)getCustomFields()).eMap()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FeedPackage.CHANNEL__INTERNAL_CONTENTS:
				return getInternalContents();
			case FeedPackage.CHANNEL__TITLE:
				return getTitle();
			case FeedPackage.CHANNEL__HOMEPAGE:
				return getHomepage();
			case FeedPackage.CHANNEL__URL:
				return getUrl();
			case FeedPackage.CHANNEL__DESCRIPTION:
				return getDescription();
			case FeedPackage.CHANNEL__CATEGORY:
				return getCategory();
			case FeedPackage.CHANNEL__UPDATE_INTERVAL:
				return getUpdateInterval();
			case FeedPackage.CHANNEL__LAST_ERROR:
				return getLastError();
			case FeedPackage.CHANNEL__ETAG:
				return getETag();
			case FeedPackage.CHANNEL__LAST_MODIFIED:
				return getLastModified();
			case FeedPackage.CHANNEL__COLOR:
				return getColor();
			case FeedPackage.CHANNEL__FORCE_DOWNLOAD:
				return isForceDownload();
			case FeedPackage.CHANNEL__CUSTOM_FIELDS:
				if (coreType) return ((EMap.InternalMapView<String, String>)getCustomFields()).eMap();
				else return getCustomFields();
			case FeedPackage.CHANNEL__AGE_LIMIT:
				return getAgeLimit();
			case FeedPackage.CHANNEL__ITEM_LIMIT:
				return getItemLimit();
			case FeedPackage.CHANNEL__EFFECTIVE_UPDATE_INTERVAL:
				return getEffectiveUpdateIntervalInSeconds();
			case FeedPackage.CHANNEL__OVERRIDE_SERVER_CONFIGURATION:
				return getOverrideServerConfiguration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FeedPackage.CHANNEL__INTERNAL_CONTENTS:
				getInternalContents().clear();
				getInternalContents().addAll((Collection<? extends NewsItem>)newValue);
				return;
			case FeedPackage.CHANNEL__TITLE:
				setTitle((String)newValue);
				return;
			case FeedPackage.CHANNEL__HOMEPAGE:
				setHomepage((String)newValue);
				return;
			case FeedPackage.CHANNEL__URL:
				setUrl((String)newValue);
				return;
			case FeedPackage.CHANNEL__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case FeedPackage.CHANNEL__CATEGORY:
				setCategory((String)newValue);
				return;
			case FeedPackage.CHANNEL__UPDATE_INTERVAL:
				setUpdateInterval(((Integer)newValue).intValue());
				return;
			case FeedPackage.CHANNEL__LAST_ERROR:
				setLastError((String)newValue);
				return;
			case FeedPackage.CHANNEL__ETAG:
				setETag((String)newValue);
				return;
			case FeedPackage.CHANNEL__LAST_MODIFIED:
				setLastModified((String)newValue);
				return;
			case FeedPackage.CHANNEL__COLOR:
				setColor(((Integer)newValue).intValue());
				return;
			case FeedPackage.CHANNEL__FORCE_DOWNLOAD:
				setForceDownload(((Boolean)newValue).booleanValue());
				return;
			case FeedPackage.CHANNEL__CUSTOM_FIELDS:
				((EStructuralFeature.Setting)((EMap.InternalMapView<String, String>)getCustomFields()).eMap()).set(newValue);
				return;
			case FeedPackage.CHANNEL__AGE_LIMIT:
				setAgeLimit(((Long)newValue).longValue());
				return;
			case FeedPackage.CHANNEL__ITEM_LIMIT:
				setItemLimit(((Integer)newValue).intValue());
				return;
			case FeedPackage.CHANNEL__EFFECTIVE_UPDATE_INTERVAL:
				setEffectiveUpdateIntervalInSeconds(((Integer)newValue).intValue());
				return;
			case FeedPackage.CHANNEL__OVERRIDE_SERVER_CONFIGURATION:
				setOverrideServerConfiguration(((Boolean)newValue).booleanValue());
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FeedPackage.CHANNEL__INTERNAL_CONTENTS:
				getInternalContents().clear();
				return;
			case FeedPackage.CHANNEL__TITLE:
				setTitle(TITLE_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__HOMEPAGE:
				setHomepage(HOMEPAGE_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__URL:
				setUrl(URL_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__CATEGORY:
				setCategory(CATEGORY_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__UPDATE_INTERVAL:
				setUpdateInterval(UPDATE_INTERVAL_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__LAST_ERROR:
				setLastError(LAST_ERROR_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__ETAG:
				setETag(ETAG_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__LAST_MODIFIED:
				setLastModified(LAST_MODIFIED_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__COLOR:
				setColor(COLOR_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__FORCE_DOWNLOAD:
				setForceDownload(FORCE_DOWNLOAD_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__CUSTOM_FIELDS:
				getCustomFields().clear();
				return;
			case FeedPackage.CHANNEL__AGE_LIMIT:
				setAgeLimit(AGE_LIMIT_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__ITEM_LIMIT:
				setItemLimit(ITEM_LIMIT_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__EFFECTIVE_UPDATE_INTERVAL:
				setEffectiveUpdateIntervalInSeconds(EFFECTIVE_UPDATE_INTERVAL_EDEFAULT);
				return;
			case FeedPackage.CHANNEL__OVERRIDE_SERVER_CONFIGURATION:
				setOverrideServerConfiguration(OVERRIDE_SERVER_CONFIGURATION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FeedPackage.CHANNEL__INTERNAL_CONTENTS:
				return internalContents != null && !internalContents.isEmpty();
			case FeedPackage.CHANNEL__TITLE:
				return TITLE_EDEFAULT == null ? title != null : !TITLE_EDEFAULT.equals(title);
			case FeedPackage.CHANNEL__HOMEPAGE:
				return HOMEPAGE_EDEFAULT == null ? homepage != null : !HOMEPAGE_EDEFAULT.equals(homepage);
			case FeedPackage.CHANNEL__URL:
				return URL_EDEFAULT == null ? url != null : !URL_EDEFAULT.equals(url);
			case FeedPackage.CHANNEL__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case FeedPackage.CHANNEL__CATEGORY:
				return CATEGORY_EDEFAULT == null ? category != null : !CATEGORY_EDEFAULT.equals(category);
			case FeedPackage.CHANNEL__UPDATE_INTERVAL:
				return updateInterval != UPDATE_INTERVAL_EDEFAULT;
			case FeedPackage.CHANNEL__LAST_ERROR:
				return LAST_ERROR_EDEFAULT == null ? lastError != null : !LAST_ERROR_EDEFAULT.equals(lastError);
			case FeedPackage.CHANNEL__ETAG:
				return ETAG_EDEFAULT == null ? eTag != null : !ETAG_EDEFAULT.equals(eTag);
			case FeedPackage.CHANNEL__LAST_MODIFIED:
				return LAST_MODIFIED_EDEFAULT == null ? lastModified != null : !LAST_MODIFIED_EDEFAULT.equals(lastModified);
			case FeedPackage.CHANNEL__COLOR:
				return color != COLOR_EDEFAULT;
			case FeedPackage.CHANNEL__FORCE_DOWNLOAD:
				return forceDownload != FORCE_DOWNLOAD_EDEFAULT;
			case FeedPackage.CHANNEL__CUSTOM_FIELDS:
				return customFields != null && !customFields.isEmpty();
			case FeedPackage.CHANNEL__AGE_LIMIT:
				return ageLimit != AGE_LIMIT_EDEFAULT;
			case FeedPackage.CHANNEL__ITEM_LIMIT:
				return itemLimit != ITEM_LIMIT_EDEFAULT;
			case FeedPackage.CHANNEL__EFFECTIVE_UPDATE_INTERVAL:
				return effectiveUpdateInterval != EFFECTIVE_UPDATE_INTERVAL_EDEFAULT;
			case FeedPackage.CHANNEL__OVERRIDE_SERVER_CONFIGURATION:
				return overrideServerConfiguration != OVERRIDE_SERVER_CONFIGURATION_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

} //ChannelImpl
