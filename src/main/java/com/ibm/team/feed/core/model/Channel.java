package com.ibm.team.feed.core.model;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IAdaptable;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Channel</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getTitle <em>Title</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getHomepage <em>Homepage</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getUrl <em>Url</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getCategory <em>Category</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getUpdateInterval <em>Update Interval</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getEffectiveUpdateIntervalInSeconds <em>Effective Update Interval</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getLastError <em>Last Error</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getETag <em>ETag</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getLastModified <em>Last Modified</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getColor <em>Color</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#isForceDownload <em>Force Download</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getCustomFields <em>Custom Fields</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getAgeLimit <em>Age Limit</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getItemLimit <em>Item Limit</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.Channel#getOverrideServerConfiguration <em>Override Server Configuration</em>}</li>
 * </ul>
 *
 * @see com.ibm.team.feed.core.model.FeedPackage#getChannel()
 * @extends IAdaptable
 */
public interface Channel extends IAdaptable {

    /**
     * Returns the value of the '<em><b>Title</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Title</em>' attribute.
     * @see #setTitle(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Title()
     * @generated
     */
    String getTitle();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getTitle <em>Title</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Title</em>' attribute.
     * @see #getTitle()
     * @generated
     */
    void setTitle(String value);

    /**
     * Returns the value of the '<em><b>Homepage</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Homepage</em>' attribute.
     * @see #setHomepage(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Homepage()
     * @generated
     */
    String getHomepage();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getHomepage <em>Homepage</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Homepage</em>' attribute.
     * @see #getHomepage()
     * @generated
     */
    void setHomepage(String value);

    /**
     * Returns the value of the '<em><b>Url</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Url</em>' attribute.
     * @see #setUrl(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Url()
     * @generated
     */
    String getUrl();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getUrl <em>Url</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Url</em>' attribute.
     * @see #getUrl()
     * @generated
     */
    void setUrl(String value);

    /**
     * Returns the value of the '<em><b>Description</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Description</em>' attribute.
     * @see #setDescription(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Description()
     * @generated
     */
    String getDescription();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getDescription <em>Description</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Description</em>' attribute.
     * @see #getDescription()
     * @generated
     */
    void setDescription(String value);

    /**
     * Returns the value of the '<em><b>Category</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Category</em>' attribute.
     * @see #setCategory(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Category()
     * @generated
     */
    String getCategory();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getCategory <em>Category</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Category</em>' attribute.
     * @see #getCategory()
     * @generated
     */
    void setCategory(String value);

    /**
	 * Returns the update interval of the {@link Channel}.
	 * 
	 * @return the update interval of the {@link Channel} in seconds.
	 */
    int getUpdateInterval();

    /**
     * Returns the update interval of the {@link Channel} in the given {@link TimeUnit}.
     * 
     * @param timeUnit the {@link TimeUnit} to return the update interval in.
     * @return the update interval of the {@link Channel}.
     */
    int getUpdateInterval(TimeUnit timeUnit);

    /**
	 * Sets the update interval of the {@link Channel} in seconds.
	 * 
	 * @param updateInterval the update interval of the {@link Channel} in seconds.
	 */
    void setUpdateInterval(int updateInterval);

    /**
	 * Sets the update interval of the {@link Channel} in the given {@link TimeUnit}.
	 * 
	 * @param updateInterval the update interval of the {@link Channel}.
	 * @param timeUnit the {@link TimeUnit} the update interval is given in.
	 */
    void setUpdateInterval(int updateInterval, TimeUnit timeUnit);

    int getServerMinimumUpdateIntervalInSeconds();
    
    void setServerMinimumUpdateIntervalInSeconds(int serverMinimumUpdateIntervalInSeconds);
    
    boolean isSetServerMinimumUpdateIntervalInSeconds();
    
    int getEffectiveUpdateIntervalInSeconds();
    
    void setEffectiveUpdateIntervalInSeconds(int effectiveUpdateIntervalInSeconds);
    
    void resetEffectiveUpdateInterval();
    
    /**
     * Returns the value of the '<em><b>Last Error</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Last Error</em>' attribute.
     * @see #setLastError(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_LastError()
     * @generated
     */
	String getLastError();

	    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getLastError <em>Last Error</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Last Error</em>' attribute.
     * @see #getLastError()
     * @generated
     */
    void setLastError(String value);

    /**
     * Returns the value of the '<em><b>ETag</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>ETag</em>' attribute.
     * @see #setETag(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_ETag()
     * @generated
     */
    String getETag();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getETag <em>ETag</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>ETag</em>' attribute.
     * @see #getETag()
     * @generated
     */
    void setETag(String value);

    /**
     * Returns the value of the '<em><b>Last Modified</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Last Modified</em>' attribute.
     * @see #setLastModified(String)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_LastModified()
     * @generated
     */
    String getLastModified();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getLastModified <em>Last Modified</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Last Modified</em>' attribute.
     * @see #getLastModified()
     * @generated
     */
    void setLastModified(String value);

    /**
     * Returns the value of the '<em><b>Color</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Color</em>' attribute.
     * @see #setColor(int)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_Color()
     * @generated
     */
    int getColor();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getColor <em>Color</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Color</em>' attribute.
     * @see #getColor()
     * @generated
     */
    void setColor(int value);

    /**
     * Returns the value of the '<em><b>Force Download</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Force Download</em>' attribute.
     * @see #setForceDownload(boolean)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_ForceDownload()
     * @generated
     */
    boolean isForceDownload();

    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#isForceDownload <em>Force Download</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Force Download</em>' attribute.
     * @see #isForceDownload()
     * @generated
     */
    void setForceDownload(boolean value);

    /**
     * Returns the value of the '<em><b>Override Server Configuration</b></em>' attribute.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Override Server Configuration</em>' attribute.
     * @see #setOverrideServerConfiguration(boolean)
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_OverrideServerConfiguration()
     * @generated
     */
	boolean getOverrideServerConfiguration();

	    /**
     * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getOverrideServerConfiguration <em>Override Server Configuration</em>}' attribute.
     * <!-- begin-user-doc --><!-- end-user-doc -->
     * @param value the new value of the '<em>Override Server Configuration</em>' attribute.
     * @see #getOverrideServerConfiguration()
     * @generated
     */
    void setOverrideServerConfiguration(boolean value);

    /**
     * Returns the value of the '<em><b>Custom Fields</b></em>' map.
     * The key is of type {@link java.lang.String},
     * and the value is of type {@link java.lang.String},
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the value of the '<em>Custom Fields</em>' map.
     * @see com.ibm.team.feed.core.model.FeedPackage#getChannel_CustomFields()
     * @generated
     */
	Map<String,String> getCustomFields();

	/**
	 * Returns the age limit of the {@link Channel}.
	 * If the specified {@link Channel} is not age limited, -1 == {@link Channel#AGE_LIMIT_DEFAULT_VALUE} is the value.
	 * 
	 * @return the age limit of the {@link Channel}.
	 */
	long getAgeLimit();

	/**
	 * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getAgeLimit() Age Limit}' in milliseconds.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param ageLimit the new value of the '<em>Age Limit</em>' in milliseconds. Pass AGE_LIMIT_NULL_VALUE for infinite.
	 * @see #getAgeLimit()
	 * @generated
	 */
	void setAgeLimit(long ageLimit);

	/**
	 * Returns the item limit of the {@link Channel}.  The return value defaults to 400 == {@link Channel#ITEM_LIMIT_DEFAULT_VALUE} if no item limit is set.
	 * 
	 * @return the item limit of the {@link Channel}.
	 */
	int getItemLimit();

	/**
	 * Sets the value of the '{@link com.ibm.team.feed.core.model.Channel#getItemLimit() Item Limit}'.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param itemLimit the new value of the '<em>Item Limit</em>'. Pass ITEM_LIMIT_NULL_VALUE for infinite items.
	 * @see #getItemLimit()
	 * @generated
	 */
	void setItemLimit(int itemLimit);

	/**
     * Returns the {@link NewsItem}s of this {@link Channel}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the {@link NewsItem}s of this {@link Channel}.
     * @generated
     */
	NewsItem[] getItems();

	@Override
	boolean equals(Object other);

	boolean contains(NewsItem news);

	/**
	 * Returns the value of the given attribute of the {@link Channel}'s customFields(any may be null)
	 * 
	 * @param attribute the attribute.
	 * @param defaultValue the default value if the attribute does not exist.
	 * @return the value of the given attribute of the {@link Channel}'s customFields(any may be null)
	 */
	String getCustomAttribute(String attribute, String defaultValue);

	/**
	 * Clear all the {@link Channel}'s customFields(does not set equal to null).
	 * 
	 */
	void clearCustomAttributes();

	/**
	 * Returns the related {@link NewsItem}s for the given {@link NewsItem}.
	 * 
	 * @param parentItem the {@link NewsItem} to find related {@link NewsItem}s.
	 */
	NewsItem[] getRelated(NewsItem parentItem);

	/**
	 * {@link Channel} is currently being downloaded.
	 * 
	 * @return true if the {@link Channel} is currently being downloaded, else false.
	 */
	boolean isLoading();

	/**
	 * Set if the Channel is currently being downloaded.
	 * 
	 * @param isLoading the new value to set to.
	 */
	void setIsLoading(boolean isLoading);

	int getUnreadCount();

	String getPreviousURL();

	void setPreviousURL(String previousURL);


	/**
	 * Adds a {@link NewsItem} to the {@link Channel} if the {@link NewsItem} is not already added.
	 * 
	 * @param item the {@link NewsItem} to add.
	 * @return true, if the {@link Channel} did not already contain the specified element
	 */
	boolean addNewsItem(NewsItem item);

	boolean removeNewsItem(NewsItem item);

	/**
	 * Returns all {@link NewsItem}s in this {@link Channel}.
	 * 
	 * @return all {@link NewsItem}s in this {@link Channel}.
	 */
	NewsItem[] getAllItems();

	void clearNewsItems();

	boolean isExplicitRefresh();
	
	void setExplicitRefresh(boolean explicitRefresh);

	interface IFeedReadType {
		Set<IFeedReadType> getSupertypeSet();
	}
	
	void addUsed(IFeedReadType dueToJobOrRequested, Date dateStamp);
	
	boolean wasUsedSinceLastUpdate(IFeedReadType dueToJobOrRequested);
	
	Date getLastUpdated();
	
	void addUpdated(Date dateStamp);

	public static final long AGE_LIMIT_NULL_VALUE = -1;
	public static final int ITEM_LIMIT_NULL_VALUE = -1;
	
	/**
	 * Units in which an update interval of the {@link Channel} can be given.
	 */
	enum TimeUnit {
		SECONDS, MINUTES
	}

	public static final long AGE_LIMIT_DEFAULT_VALUE = AGE_LIMIT_NULL_VALUE;
	public static final int ITEM_LIMIT_DEFAULT_VALUE = 400;

	void unsetServerMinimumUpdateInterval();

} // Channel
