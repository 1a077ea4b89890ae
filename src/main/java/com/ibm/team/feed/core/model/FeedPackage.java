package com.ibm.team.feed.core.model;

import com.ibm.team.feed.core.model.internal.FeedPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>each feature of each class,</li>
 *   <li>each enum,</li>
 *   <li>and each data type</li>
 * </ul>
 * <!-- end-user-doc -->
 * @see com.ibm.team.feed.core.model.FeedFactory
 * @generated
 */
public interface FeedPackage extends EPackage {
    /**
     * The package name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNAME = "model";

    /**
     * The package namespace URI.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_URI = "http:///com/ibm/team/feed/core.ecore";

    /**
     * The package namespace name.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    String eNS_PREFIX = "com.ibm.team.feed.core";

    /**
     * The singleton instance of the package.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
	FeedPackage eINSTANCE = FeedPackageImpl.init();

    /**
     * The meta object id for the '{@link com.ibm.team.feed.core.model.internal.FeedModelImpl <em>Feed Model</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.internal.FeedModelImpl
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getFeedModel()
     * @generated
     */
	int FEED_MODEL = 0;

    /**
     * The feature id for the '<em><b>Channels</b></em>' containment reference.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FEED_MODEL__CHANNELS = 0;

    /**
     * The number of structural features of the '<em>Feed Model</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int FEED_MODEL_FEATURE_COUNT = 1;

    /**
     * The meta object id for the '{@link com.ibm.team.feed.core.model.Channels <em>Channels</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.Channels
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getChannels()
     * @generated
     */
	int CHANNELS = 1;

    /**
     * The feature id for the '<em><b>Internal Contents</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNELS__INTERNAL_CONTENTS = 0;

    /**
     * The number of structural features of the '<em>Channels</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNELS_FEATURE_COUNT = 1;

    /**
     * The meta object id for the '{@link com.ibm.team.feed.core.model.internal.ChannelImpl <em>Channel</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.internal.ChannelImpl
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getChannel()
     * @generated
     */
	int CHANNEL = 2;

    /**
     * The feature id for the '<em><b>Internal Contents</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL__INTERNAL_CONTENTS = 0;

    /**
     * The feature id for the '<em><b>Title</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__TITLE = 1;

    /**
     * The feature id for the '<em><b>Homepage</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__HOMEPAGE = 2;

    /**
     * The feature id for the '<em><b>Url</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__URL = 3;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__DESCRIPTION = 4;

    /**
     * The feature id for the '<em><b>Category</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__CATEGORY = 5;

    /**
     * The feature id for the '<em><b>Update Interval</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__UPDATE_INTERVAL = 6;

    /**
     * The feature id for the '<em><b>Last Error</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__LAST_ERROR = 7;

    /**
     * The feature id for the '<em><b>ETag</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__ETAG = 8;

    /**
     * The feature id for the '<em><b>Last Modified</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CHANNEL__LAST_MODIFIED = 9;

    /**
     * The feature id for the '<em><b>Color</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL__COLOR = 10;

    /**
     * The feature id for the '<em><b>Force Download</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	  int CHANNEL__FORCE_DOWNLOAD = 11;

    /**
     * The feature id for the '<em><b>Custom Fields</b></em>'  feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL__CUSTOM_FIELDS = 12;
	  
	  /**
	    * The feature id for the '<em><b>Age Limit</b></em>' attribute.
	    * <!-- begin-user-doc -->
	    * <!-- end-user-doc -->
	    * @generated
	    * @ordered
	    */
		  int CHANNEL__AGE_LIMIT = 13;

	  /**
	    * The feature id for the '<em><b>Item Limit</b></em>' attribute.
	    * <!-- begin-user-doc -->
	    * <!-- end-user-doc -->
	    * @generated
	    * @ordered
	    */
	  int CHANNEL__ITEM_LIMIT = 14;

	    /**
     * The feature id for the '<em><b>Effective Update Interval</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL__EFFECTIVE_UPDATE_INTERVAL = 15;

    /**
     * The feature id for the '<em><b>Override Server Configuration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL__OVERRIDE_SERVER_CONFIGURATION = 16;

	/**
     * The number of structural features of the '<em>Channel</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
	int CHANNEL_FEATURE_COUNT = 17;

	/**
     * The meta object id for the '{@link com.ibm.team.feed.core.model.internal.NewsItemImpl <em>News Item</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.internal.NewsItemImpl
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getNewsItem()
     * @generated
     */
	int NEWS_ITEM = 3;

	/**
     * The feature id for the '<em><b>Title</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__TITLE = 0;

    /**
     * The feature id for the '<em><b>Link</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__LINK = 1;

    /**
     * The feature id for the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__DESCRIPTION = 2;

    /**
     * The feature id for the '<em><b>Publish Date</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__PUBLISH_DATE = 3;

    /**
     * The feature id for the '<em><b>Category</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__CATEGORY = 4;

    /**
     * The feature id for the '<em><b>Is Read</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__IS_READ = 5;

    /**
     * The feature id for the '<em><b>Custom Fields</b></em>' containment reference list.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__CUSTOM_FIELDS = 6;

    /**
     * The feature id for the '<em><b>Deleted</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__DELETED = 7;

    /**
     * The feature id for the '<em><b>Receive Date</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__RECEIVE_DATE = 8;

    /**
     * The feature id for the '<em><b>Guid</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM__GUID = 9;

    /**
     * The number of structural features of the '<em>News Item</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int NEWS_ITEM_FEATURE_COUNT = 10;

    /**
     * The meta object id for the '{@link com.ibm.team.feed.core.model.CustomFieldEntry <em>Custom Field Entry</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.CustomFieldEntry
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getCustomFieldEntry()
     * @generated
     */
	int CUSTOM_FIELD_ENTRY = 4;

    /**
     * The feature id for the '<em><b>Key</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CUSTOM_FIELD_ENTRY__KEY = 0;

    /**
     * The feature id for the '<em><b>Value</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CUSTOM_FIELD_ENTRY__VALUE = 1;

    /**
     * The number of structural features of the '<em>Custom Field Entry</em>' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     * @ordered
     */
    int CUSTOM_FIELD_ENTRY_FEATURE_COUNT = 2;

    /**
     * The meta object id for the '<em>News Item Array</em>' data type.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getNewsItemArray()
     * @generated
     */
    int NEWS_ITEM_ARRAY = 5;

	/**
     * Returns the meta object for class '{@link com.ibm.team.feed.core.model.FeedModel <em>Feed Model</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Feed Model</em>'.
     * @see com.ibm.team.feed.core.model.FeedModel
     * @generated
     */
	EClass getFeedModel();

	/**
     * Returns the meta object for the containment reference '{@link com.ibm.team.feed.core.model.FeedModel#getChannels <em>Channels</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference '<em>Channels</em>'.
     * @see com.ibm.team.feed.core.model.FeedModel#getChannels()
     * @see #getFeedModel()
     * @generated
     */
	EReference getFeedModel_Channels();

	/**
     * Returns the meta object for class '{@link com.ibm.team.feed.core.model.Channels <em>Channels</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Channels</em>'.
     * @see com.ibm.team.feed.core.model.Channels
     * @generated
     */
	EClass getChannels();

	/**
     * Returns the meta object for the containment reference list '{@link com.ibm.team.feed.core.model.Channels#getInternalContents <em>Internal Contents</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '<em>Internal Contents</em>'.
     * @see com.ibm.team.feed.core.model.Channels#getInternalContents()
     * @see #getChannels()
     * @generated
     */
	EReference getChannels_InternalContents();

	/**
     * Returns the meta object for class '{@link com.ibm.team.feed.core.model.Channel <em>Channel</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Channel</em>'.
     * @see com.ibm.team.feed.core.model.Channel
     * @generated
     */
	EClass getChannel();

	/**
     * Returns the meta object for the containment reference list '<em>Internal Contents</em>' of the '{@link com.ibm.team.feed.core.model.Channel <em>Channel</em>}' class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '<em>Internal Contents</em>'.
     * @see #getChannel()
     * @generated
     */
	EReference getChannel_InternalContents();

	/**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getTitle <em>Title</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Title</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getTitle()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_Title();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getHomepage <em>Homepage</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Homepage</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getHomepage()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_Homepage();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getUrl <em>Url</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Url</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getUrl()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_Url();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getDescription <em>Description</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Description</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getDescription()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_Description();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getCategory <em>Category</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Category</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getCategory()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_Category();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getUpdateInterval <em>Update Interval</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Update Interval</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getUpdateInterval()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_UpdateInterval();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getEffectiveUpdateIntervalInSeconds <em>Effective Update Interval</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Effective Update Interval</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getEffectiveUpdateIntervalInSeconds()
     * @see #getChannel()
     * @generated
     */
	EAttribute getChannel_EffectiveUpdateInterval();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getLastError <em>Last Error</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Last Error</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getLastError()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_LastError();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getETag <em>ETag</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>ETag</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getETag()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_ETag();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getLastModified <em>Last Modified</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Last Modified</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getLastModified()
     * @see #getChannel()
     * @generated
     */
    EAttribute getChannel_LastModified();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getColor <em>Color</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Color</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getColor()
     * @see #getChannel()
     * @generated
     */
	EAttribute getChannel_Color();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#isForceDownload <em>Force Download</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Force Download</em>'.
     * @see com.ibm.team.feed.core.model.Channel#isForceDownload()
     * @see #getChannel()
     * @generated
     */
	EAttribute getChannel_ForceDownload();

	/**
     * Returns the meta object for the map '{@link com.ibm.team.feed.core.model.Channel#getCustomFields <em>Custom Fields</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the map '<em>Custom Fields</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getCustomFields()
     * @see #getChannel()
     * @generated
     */
	EReference getChannel_CustomFields();
	  
	/**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getAgeLimit <em>Age Limit</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Age Limit</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getAgeLimit()
     * @see #getChannel()
     * @generated
     */
	EAttribute getChannel_AgeLimit();
		  
	  /**
	    * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getItemLimit <em>Item Limit</em>}'.
	    * <!-- begin-user-doc -->
	    * <!-- end-user-doc -->
	    * @return the meta object for the attribute '<em>Item Limit</em>'.
	    * @see com.ibm.team.feed.core.model.Channel#getItemLimit()
	    * @see #getChannel()
	    * @generated
	    */
	  EAttribute getChannel_ItemLimit();
	
    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.Channel#getOverrideServerConfiguration <em>Override Server Configuration</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Override Server Configuration</em>'.
     * @see com.ibm.team.feed.core.model.Channel#getOverrideServerConfiguration()
     * @see #getChannel()
     * @generated
     */
	EAttribute getChannel_OverrideServerConfiguration();

	/**
     * Returns the meta object for class '{@link com.ibm.team.feed.core.model.NewsItem <em>News Item</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>News Item</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem
     * @generated
     */
	EClass getNewsItem();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getTitle <em>Title</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Title</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getTitle()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Title();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getLink <em>Link</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Link</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getLink()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Link();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getDescription <em>Description</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Description</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getDescription()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Description();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getPublishDate <em>Publish Date</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Publish Date</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getPublishDate()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_PublishDate();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getCategory <em>Category</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Category</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getCategory()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Category();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#isRead <em>Is Read</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Is Read</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#isRead()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_IsRead();

	/**
     * Returns the meta object for the map '{@link com.ibm.team.feed.core.model.NewsItem#getCustomFields <em>Custom Fields</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the map '<em>Custom Fields</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getCustomFields()
     * @see #getNewsItem()
     * @generated
     */
	EReference getNewsItem_CustomFields();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#isDeleted <em>Deleted</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Deleted</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#isDeleted()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Deleted();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getReceiveDate <em>Receive Date</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Receive Date</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getReceiveDate()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_ReceiveDate();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.NewsItem#getGuid <em>Guid</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Guid</em>'.
     * @see com.ibm.team.feed.core.model.NewsItem#getGuid()
     * @see #getNewsItem()
     * @generated
     */
    EAttribute getNewsItem_Guid();

    /**
     * Returns the meta object for class '{@link com.ibm.team.feed.core.model.CustomFieldEntry <em>Custom Field Entry</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for class '<em>Custom Field Entry</em>'.
     * @see com.ibm.team.feed.core.model.CustomFieldEntry
     * @generated
     */
	EClass getCustomFieldEntry();

	  /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.CustomFieldEntry#getKey <em>Key</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Key</em>'.
     * @see com.ibm.team.feed.core.model.CustomFieldEntry#getKey()
     * @see #getCustomFieldEntry()
     * @generated
     */
    EAttribute getCustomFieldEntry_Key();

    /**
     * Returns the meta object for the attribute '{@link com.ibm.team.feed.core.model.CustomFieldEntry#getValue <em>Value</em>}'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '<em>Value</em>'.
     * @see com.ibm.team.feed.core.model.CustomFieldEntry#getValue()
     * @see #getCustomFieldEntry()
     * @generated
     */
    EAttribute getCustomFieldEntry_Value();

	/**
     * Returns the meta object for data type '<em>News Item Array</em>'.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for data type '<em>News Item Array</em>'.
     * @generated
     */
	EDataType getNewsItemArray();

	  /**
     * Returns the factory that creates the instances of the model.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
	FeedFactory getFeedFactory();

	/**
	 * <!-- begin-user-doc -->
	 * Defines literals for the meta objects that represent
	 * <ul>
	 *   <li>each class,</li>
	 *   <li>each feature of each class,</li>
	 *   <li>each enum,</li>
	 *   <li>and each data type</li>
	 * </ul>
	 * <!-- end-user-doc -->
	 * @generated
	 */
	interface Literals {
        /**
         * The meta object literal for the '{@link com.ibm.team.feed.core.model.internal.FeedModelImpl <em>Feed Model</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.internal.FeedModelImpl
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getFeedModel()
         * @generated
         */
		EClass FEED_MODEL = eINSTANCE.getFeedModel();

	  /**
         * The meta object literal for the '<em><b>Channels</b></em>' containment reference feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EReference FEED_MODEL__CHANNELS = eINSTANCE.getFeedModel_Channels();

		/**
         * The meta object literal for the '{@link com.ibm.team.feed.core.model.Channels <em>Channels</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.Channels
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getChannels()
         * @generated
         */
		EClass CHANNELS = eINSTANCE.getChannels();

	  /**
         * The meta object literal for the '<em><b>Internal Contents</b></em>' containment reference list feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EReference CHANNELS__INTERNAL_CONTENTS = eINSTANCE.getChannels_InternalContents();

		/**
         * The meta object literal for the '{@link com.ibm.team.feed.core.model.internal.ChannelImpl <em>Channel</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.internal.ChannelImpl
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getChannel()
         * @generated
         */
		EClass CHANNEL = eINSTANCE.getChannel();

	  /**
         * The meta object literal for the '<em><b>Internal Contents</b></em>' containment reference list feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EReference CHANNEL__INTERNAL_CONTENTS = eINSTANCE.getChannel_InternalContents();

	  /**
         * The meta object literal for the '<em><b>Title</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__TITLE = eINSTANCE.getChannel_Title();

		/**
         * The meta object literal for the '<em><b>Homepage</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__HOMEPAGE = eINSTANCE.getChannel_Homepage();

		/**
         * The meta object literal for the '<em><b>Url</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__URL = eINSTANCE.getChannel_Url();

		/**
         * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__DESCRIPTION = eINSTANCE.getChannel_Description();

		/**
         * The meta object literal for the '<em><b>Category</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__CATEGORY = eINSTANCE.getChannel_Category();

		/**
         * The meta object literal for the '<em><b>Update Interval</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__UPDATE_INTERVAL = eINSTANCE.getChannel_UpdateInterval();

		/**
         * The meta object literal for the '<em><b>Effective Update Interval</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__EFFECTIVE_UPDATE_INTERVAL = eINSTANCE.getChannel_EffectiveUpdateInterval();

		/**
         * The meta object literal for the '<em><b>Last Error</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__LAST_ERROR = eINSTANCE.getChannel_LastError();

		/**
         * The meta object literal for the '<em><b>ETag</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__ETAG = eINSTANCE.getChannel_ETag();

		/**
         * The meta object literal for the '<em><b>Last Modified</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__LAST_MODIFIED = eINSTANCE.getChannel_LastModified();

		/**
         * The meta object literal for the '<em><b>Color</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__COLOR = eINSTANCE.getChannel_Color();

		/**
         * The meta object literal for the '<em><b>Force Download</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__FORCE_DOWNLOAD = eINSTANCE.getChannel_ForceDownload();

		/**
         * The meta object literal for the '<em><b>Custom Fields</b></em>' map feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EReference CHANNEL__CUSTOM_FIELDS = eINSTANCE.getChannel_CustomFields();
		  
		/**
         * The meta object literal for the '<em><b>Age Limit</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__AGE_LIMIT = eINSTANCE.getChannel_AgeLimit();

		  /**
         * The meta object literal for the '<em><b>Item Limit</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__ITEM_LIMIT = eINSTANCE.getChannel_ItemLimit();

		/**
         * The meta object literal for the '<em><b>Override Server Configuration</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CHANNEL__OVERRIDE_SERVER_CONFIGURATION = eINSTANCE.getChannel_OverrideServerConfiguration();

		/**
         * The meta object literal for the '{@link com.ibm.team.feed.core.model.internal.NewsItemImpl <em>News Item</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.internal.NewsItemImpl
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getNewsItem()
         * @generated
         */
		EClass NEWS_ITEM = eINSTANCE.getNewsItem();

	  /**
         * The meta object literal for the '<em><b>Title</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__TITLE = eINSTANCE.getNewsItem_Title();

		/**
         * The meta object literal for the '<em><b>Link</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__LINK = eINSTANCE.getNewsItem_Link();

		/**
         * The meta object literal for the '<em><b>Description</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__DESCRIPTION = eINSTANCE.getNewsItem_Description();

		/**
         * The meta object literal for the '<em><b>Publish Date</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__PUBLISH_DATE = eINSTANCE.getNewsItem_PublishDate();

		/**
         * The meta object literal for the '<em><b>Category</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__CATEGORY = eINSTANCE.getNewsItem_Category();

		/**
         * The meta object literal for the '<em><b>Is Read</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__IS_READ = eINSTANCE.getNewsItem_IsRead();

		/**
         * The meta object literal for the '<em><b>Custom Fields</b></em>' map feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EReference NEWS_ITEM__CUSTOM_FIELDS = eINSTANCE.getNewsItem_CustomFields();

		/**
         * The meta object literal for the '<em><b>Deleted</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__DELETED = eINSTANCE.getNewsItem_Deleted();
		  
		/**
         * The meta object literal for the '<em><b>Receive Date</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__RECEIVE_DATE = eINSTANCE.getNewsItem_ReceiveDate();

		/**
         * The meta object literal for the '<em><b>Guid</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute NEWS_ITEM__GUID = eINSTANCE.getNewsItem_Guid();

		/**
         * The meta object literal for the '{@link com.ibm.team.feed.core.model.CustomFieldEntry <em>Custom Field Entry</em>}' class.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.CustomFieldEntry
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getCustomFieldEntry()
         * @generated
         */
		EClass CUSTOM_FIELD_ENTRY = eINSTANCE.getCustomFieldEntry();

		/**
         * The meta object literal for the '<em><b>Key</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CUSTOM_FIELD_ENTRY__KEY = eINSTANCE.getCustomFieldEntry_Key();

		/**
         * The meta object literal for the '<em><b>Value</b></em>' attribute feature.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
		EAttribute CUSTOM_FIELD_ENTRY__VALUE = eINSTANCE.getCustomFieldEntry_Value();

		/**
         * The meta object literal for the '<em>News Item Array</em>' data type.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @see com.ibm.team.feed.core.model.internal.FeedPackageImpl#getNewsItemArray()
         * @generated
         */
		EDataType NEWS_ITEM_ARRAY = eINSTANCE.getNewsItemArray();

	  }

} //FeedPackage
