/*
 * Builds and holds the EMF Ecore metamodel for a feed model. It defines the classes FeedModel,
 * Channels, Channel and NewsItem, a CustomFieldEntry map-entry class holding String key/value
 * pairs, and a NewsItemArray data type. init() gets or creates the package and then runs two steps
 * in order. createPackageContents makes bare classes and their features, and
 * initializePackageContents names and types them, sets bounds, defaults and operations. The
 * package is then frozen. The feature getters look features up by their position in each class's
 * list, so they depend on the creation order. The model nests as FeedModel, then one Channels,
 * then many Channel, then many NewsItem.
 */
package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.Channels;
import com.ibm.team.feed.core.model.FeedFactory;
import com.ibm.team.feed.core.model.FeedModel;
import com.ibm.team.feed.core.model.FeedPackage;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class FeedPackageImpl extends EPackageImpl implements FeedPackage {
	/**
	 * The EClass and EDataType fields stay null until createPackageContents fills them. Before
	 * that, getFeedModel() and similar getters return null, and feature getters such as
	 * getFeedModel_Channels() throw NullPointerException when they dereference the class.
	 */
	private EClass feedModelEClass = null;
	private EClass channelsEClass = null;
	private EClass channelEClass = null;
	private EClass newsItemEClass = null;
	private EClass customFieldEntryEClass = null;
	/**
	 * Maps to NewsItem[] in initializePackageContents and serves as the return type of the
	 * getItems and getRelated operations declared on Channel.
	 */
	private EDataType newsItemArrayEDataType = null;
	/**
	 * Creates an instance of the model <b>Package</b> for the package's
	 * namespace URI.
	 * <p>Note: the package should be obtained via the static factory
	 * method {@link #init init()}, which also initializes the package or
	 * returns the registered package, if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private FeedPackageImpl() {
		// Hands the namespace URI and the FeedFactory singleton to EPackageImpl. Because the
		// constructor is private, new instances come only from init(), and only when the registry
		// holds no FeedPackageImpl for eNS_URI.
		super(eNS_URI, FeedFactory.eINSTANCE);
	}

	/**
	 * Shared by the whole class rather than per instance. Once it is true, every later init()
	 * skips building and just returns the registry entry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model. Invocation of this method will not affect a package that has
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static FeedPackage init() {
		// On repeat calls this returns whatever the global registry holds for eNS_URI, cast to
		// FeedPackage, not a freshly built package.
		if (isInited) return (FeedPackage)EPackage.Registry.INSTANCE.getEPackage(eNS_URI);

		// Obtain or create and register package
		FeedPackageImpl theFeedPackage = (FeedPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(eNS_URI) instanceof FeedPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(eNS_URI) : new FeedPackageImpl());

		// This is set before the contents are built. A call to init() that re-enters during
		// building therefore takes the early return instead of creating and initializing a second
		// time.
		isInited = true;

		// Create package meta-data objects
		theFeedPackage.createPackageContents();

		// Initialize created meta-data
		theFeedPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theFeedPackage.freeze();

		// The returned package has already been through both build steps and freeze(), so callers
		// get complete metadata.
		return theFeedPackage;
	}

	/**
	 * Class and data-type getters return the stored objects directly; all of them are null before
	 * createPackageContents has run.
	 */
	public EClass getFeedModel() {
		return feedModelEClass;
	}

	public EReference getFeedModel_Channels() {
		// Each index equals the feature's position in the order createPackageContents created it
		// for that class. FeedModel has one reference, so channels is at index 0. Reordering the
		// create calls without updating these indices returns the wrong feature or throws
		// ClassCastException.
		return (EReference)feedModelEClass.getEStructuralFeatures().get(0);
	}

	public EClass getChannels() {
		return channelsEClass;
	}

	public EReference getChannels_InternalContents() {
		return (EReference)channelsEClass.getEStructuralFeatures().get(0);
	}

	public EClass getChannel() {
		return channelEClass;
	}

	public EReference getChannel_InternalContents() {
		// Channel's features run from internalContents at 0 through overrideServerConfiguration at
		// 16, matching the seventeen create calls for channelEClass.
		return (EReference)channelEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getChannel_Title() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getChannel_Homepage() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getChannel_Url() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getChannel_Description() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getChannel_Category() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getChannel_UpdateInterval() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getChannel_LastError() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getChannel_ETag() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getChannel_LastModified() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(9);
	}

	public EAttribute getChannel_Color() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(10);
	}

	public EAttribute getChannel_ForceDownload() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(11);
	}

	public EReference getChannel_CustomFields() {
		// customFields is a reference created between forceDownload and ageLimit, so it sits at 12
		// and is cast to EReference even though its neighbours are attributes.
		return (EReference)channelEClass.getEStructuralFeatures().get(12);
	}

	public EAttribute getChannel_AgeLimit() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(13);
	}

	public EAttribute getChannel_ItemLimit() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(14);
	}

	public EAttribute getChannel_EffectiveUpdateInterval() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(15);
	}

	public EAttribute getChannel_OverrideServerConfiguration() {
		return (EAttribute)channelEClass.getEStructuralFeatures().get(16);
	}

	public EClass getNewsItem() {
		return newsItemEClass;
	}

	public EAttribute getNewsItem_Title() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getNewsItem_Link() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getNewsItem_Description() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getNewsItem_PublishDate() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getNewsItem_Category() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getNewsItem_IsRead() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(5);
	}

	public EReference getNewsItem_CustomFields() {
		// NewsItem's customFields reference likewise sits among attributes, at index 6, between
		// isRead and deleted.
		return (EReference)newsItemEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getNewsItem_Deleted() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getNewsItem_ReceiveDate() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getNewsItem_Guid() {
		return (EAttribute)newsItemEClass.getEStructuralFeatures().get(9);
	}

	public EClass getCustomFieldEntry() {
		return customFieldEntryEClass;
	}

	public EAttribute getCustomFieldEntry_Key() {
		// Key and value are the only two features of the entry class, created in that order, so
		// they are at indices 0 and 1.
		return (EAttribute)customFieldEntryEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getCustomFieldEntry_Value() {
		return (EAttribute)customFieldEntryEClass.getEStructuralFeatures().get(1);
	}

	public EDataType getNewsItemArray() {
		return newsItemArrayEDataType;
	}

	public FeedFactory getFeedFactory() {
		// Returns the factory given to the constructor, FeedFactory.eINSTANCE, cast back to its
		// specific type.
		return (FeedFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard; unlike isInited, each FeedPackageImpl tracks its own creation.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no effect on any invocation but its first.
	 */
	public void createPackageContents() {
		// The flag is set before any object is made, so a second call, even a re-entrant one, does
		// nothing and cannot add duplicate features.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		feedModelEClass = createEClass(FEED_MODEL);
		// Each createEReference or createEAttribute appends a feature with the given ID constant
		// to the class. The order of these calls fixes the indices the getters above use.
		createEReference(feedModelEClass, FEED_MODEL__CHANNELS);

		channelsEClass = createEClass(CHANNELS);
		createEReference(channelsEClass, CHANNELS__INTERNAL_CONTENTS);

		channelEClass = createEClass(CHANNEL);
		// This is the first Channel feature, so it sits at index 0, where
		// getChannel_InternalContents() expects it.
		createEReference(channelEClass, CHANNEL__INTERNAL_CONTENTS);
		createEAttribute(channelEClass, CHANNEL__TITLE);
		createEAttribute(channelEClass, CHANNEL__HOMEPAGE);
		createEAttribute(channelEClass, CHANNEL__URL);
		createEAttribute(channelEClass, CHANNEL__DESCRIPTION);
		createEAttribute(channelEClass, CHANNEL__CATEGORY);
		createEAttribute(channelEClass, CHANNEL__UPDATE_INTERVAL);
		createEAttribute(channelEClass, CHANNEL__LAST_ERROR);
		createEAttribute(channelEClass, CHANNEL__ETAG);
		createEAttribute(channelEClass, CHANNEL__LAST_MODIFIED);
		createEAttribute(channelEClass, CHANNEL__COLOR);
		createEAttribute(channelEClass, CHANNEL__FORCE_DOWNLOAD);
		// Created here, between forceDownload and ageLimit, to keep it at index 12 for
		// getChannel_CustomFields().
		createEReference(channelEClass, CHANNEL__CUSTOM_FIELDS);
		createEAttribute(channelEClass, CHANNEL__AGE_LIMIT);
		createEAttribute(channelEClass, CHANNEL__ITEM_LIMIT);
		createEAttribute(channelEClass, CHANNEL__EFFECTIVE_UPDATE_INTERVAL);
		createEAttribute(channelEClass, CHANNEL__OVERRIDE_SERVER_CONFIGURATION);

		// NewsItem's features are created in getter order, 0 to 9, with customFields at 6.
		newsItemEClass = createEClass(NEWS_ITEM);
		createEAttribute(newsItemEClass, NEWS_ITEM__TITLE);
		createEAttribute(newsItemEClass, NEWS_ITEM__LINK);
		createEAttribute(newsItemEClass, NEWS_ITEM__DESCRIPTION);
		createEAttribute(newsItemEClass, NEWS_ITEM__PUBLISH_DATE);
		createEAttribute(newsItemEClass, NEWS_ITEM__CATEGORY);
		createEAttribute(newsItemEClass, NEWS_ITEM__IS_READ);
		createEReference(newsItemEClass, NEWS_ITEM__CUSTOM_FIELDS);
		createEAttribute(newsItemEClass, NEWS_ITEM__DELETED);
		createEAttribute(newsItemEClass, NEWS_ITEM__RECEIVE_DATE);
		createEAttribute(newsItemEClass, NEWS_ITEM__GUID);

		// Key is created before value to match indices 0 and 1 in the entry getters.
		customFieldEntryEClass = createEClass(CUSTOM_FIELD_ENTRY);
		createEAttribute(customFieldEntryEClass, CUSTOM_FIELD_ENTRY__KEY);
		createEAttribute(customFieldEntryEClass, CUSTOM_FIELD_ENTRY__VALUE);

		// Create data types
		newsItemArrayEDataType = createEDataType(NEWS_ITEM_ARRAY);
	}

	/**
	 * Per-instance guard for the second build step. It must run after createPackageContents,
	 * because every getter it calls assumes the class fields are filled.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no effect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// As in createPackageContents, the flag is set first, so a repeat call returns before
		// touching any metadata.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		// Sets name, prefix and URI from FeedPackage constants; eNS_URI is the same key init()
		// uses for the registry lookup.
		setNsURI(eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(feedModelEClass, FeedModel.class, "FeedModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Bounds 1..1 with containment make channels a single required child owned by FeedModel;
		// proxies are not resolved for this reference.
		initEReference(getFeedModel_Channels(), this.getChannels(), null, "channels", null, 1, 1, FeedModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(channelsEClass, Channels.class, "Channels", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 means unbounded, so Channels contains zero or more Channel objects,
		// unique and ordered.
		initEReference(getChannels_InternalContents(), this.getChannel(), null, "internalContents", null, 0, -1, Channels.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Declares the signature contains(Channel) returning EBoolean in the metamodel. The
		// trailing 0, 1 are the lower and upper bounds of the return value and of the parameter.
		EOperation op = addEOperation(channelsEClass, ecorePackage.getEBoolean(), "contains", 0, 1);
		addEParameter(op, this.getChannel(), "channel", 0, 1);

		initEClass(channelEClass, Channel.class, "Channel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Channel in turn contains any number of NewsItem objects, giving the three-level
		// containment chain below FeedModel.
		initEReference(getChannel_InternalContents(), this.getNewsItem(), null, "internalContents", null, 0, -1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Title has lower bound 1, so the metamodel marks it required; url is required the same
		// way, while the other String attributes are 0..1.
		initEAttribute(getChannel_Title(), ecorePackage.getEString(), "title", null, 1, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_Homepage(), ecorePackage.getEString(), "homepage", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_Url(), ecorePackage.getEString(), "url", null, 1, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_Description(), ecorePackage.getEString(), "description", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_Category(), ecorePackage.getEString(), "category", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Declared as EInt with no default literal, so the metamodel supplies no default string
		// for it; the same holds for color and effectiveUpdateInterval.
		initEAttribute(getChannel_UpdateInterval(), ecorePackage.getEInt(), "updateInterval", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_LastError(), ecorePackage.getEString(), "lastError", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_ETag(), ecorePackage.getEString(), "eTag", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_LastModified(), ecorePackage.getEString(), "lastModified", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_Color(), ecorePackage.getEInt(), "color", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_ForceDownload(), ecorePackage.getEBoolean(), "forceDownload", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A containment list of CustomFieldEntry objects, with no upper limit, owned by the
		// channel.
		initEReference(getChannel_CustomFields(), this.getCustomFieldEntry(), null, "customFields", null, 0, -1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default literal "-1" is read as an ELong, and itemLimit's "400" as an EInt. These
		// are the defaults the metamodel reports for an attribute that has never been set.
		initEAttribute(getChannel_AgeLimit(), ecorePackage.getELong(), "ageLimit", "-1", 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_ItemLimit(), ecorePackage.getEInt(), "itemLimit", "400", 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_EffectiveUpdateInterval(), ecorePackage.getEInt(), "effectiveUpdateInterval", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getChannel_OverrideServerConfiguration(), ecorePackage.getEBoolean(), "overrideServerConfiguration", null, 0, 1, Channel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Returns NewsItemArray, so at the Java level getItems yields a NewsItem[] rather than an
		// EList.
		addEOperation(channelEClass, this.getNewsItemArray(), "getItems", 0, 1);

		// Declares equals(Object) with an EJavaObject parameter, the metamodel counterpart of
		// Object.equals.
		op = addEOperation(channelEClass, ecorePackage.getEBoolean(), "equals", 0, 1);
		addEParameter(op, ecorePackage.getEJavaObject(), "obj", 0, 1);

		op = addEOperation(channelEClass, ecorePackage.getEBoolean(), "contains", 0, 1);
		addEParameter(op, this.getNewsItem(), "item", 0, 1);

		// Two String parameters, namespace then name, returning a String. Parameters are added in
		// call order, so that order is the signature order.
		op = addEOperation(channelEClass, ecorePackage.getEString(), "getCustomAttribute", 0, 1);
		addEParameter(op, ecorePackage.getEString(), "namespace", 0, 1);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1);

		// A null return type declares a void operation; this overload takes no bound arguments.
		addEOperation(channelEClass, null, "clearCustomAttributes");

		// Takes a NewsItem and returns a NewsItem[], again through the NewsItemArray data type.
		op = addEOperation(channelEClass, this.getNewsItemArray(), "getRelated", 0, 1);
		addEParameter(op, this.getNewsItem(), "item", 0, 1);

		initEClass(newsItemEClass, NewsItem.class, "NewsItem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getNewsItem_Title(), ecorePackage.getEString(), "title", null, 1, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Title and link both have lower bound 1 and are required; the remaining NewsItem
		// attributes are optional.
		initEAttribute(getNewsItem_Link(), ecorePackage.getEString(), "link", null, 1, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNewsItem_Description(), ecorePackage.getEString(), "description", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// publishDate and receiveDate use EDate, so their instance type is java.util.Date.
		initEAttribute(getNewsItem_PublishDate(), ecorePackage.getEDate(), "publishDate", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The default literal "Unknown" is the category the metamodel reports when none is set.
		initEAttribute(getNewsItem_Category(), ecorePackage.getEString(), "category", "Unknown", 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNewsItem_IsRead(), ecorePackage.getEBoolean(), "isRead", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Reuses the same entry class as Channel's customFields, so both containers hold the same
		// String key/value shape.
		initEReference(getNewsItem_CustomFields(), this.getCustomFieldEntry(), null, "customFields", null, 0, -1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNewsItem_Deleted(), ecorePackage.getEBoolean(), "deleted", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNewsItem_ReceiveDate(), ecorePackage.getEDate(), "receiveDate", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getNewsItem_Guid(), ecorePackage.getEString(), "guid", null, 0, 1, NewsItem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// NewsItem declares only equals and getCustomAttribute; it has none of Channel's item-list
		// operations.
		op = addEOperation(newsItemEClass, ecorePackage.getEBoolean(), "equals", 0, 1);
		addEParameter(op, ecorePackage.getEJavaObject(), "obj", 0, 1);

		op = addEOperation(newsItemEClass, ecorePackage.getEString(), "getCustomAttribute", 0, 1);
		addEParameter(op, ecorePackage.getEString(), "namespace", 0, 1);
		addEParameter(op, ecorePackage.getEString(), "name", 0, 1);

		// The instance class is Map.Entry and it is not a generated interface. In EMF, a class
		// with a Map.Entry instance class and key and value features is a map entry, so the
		// customFields references act as String-to-String maps.
		initEClass(customFieldEntryEClass, Map.Entry.class, "CustomFieldEntry", !IS_ABSTRACT, !IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);
		// Key and value are both required (1..1) and unordered.
		initEAttribute(getCustomFieldEntry_Key(), ecorePackage.getEString(), "key", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);
		initEAttribute(getCustomFieldEntry_Value(), ecorePackage.getEString(), "value", null, 1, 1, Map.Entry.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, !IS_ORDERED);

		// Initialize data types
		initEDataType(newsItemArrayEDataType, NewsItem[].class, "NewsItemArray", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

}
