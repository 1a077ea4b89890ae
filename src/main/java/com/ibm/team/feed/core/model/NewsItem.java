package com.ibm.team.feed.core.model;

import java.util.Date;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>News Item</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getTitle <em>Title</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getLink <em>Link</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getPublishDate <em>Publish Date</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getCategory <em>Category</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#isIsRead <em>Is Read</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getCustomFields <em>Custom Fields</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#isDeleted <em>Deleted</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getReceiveDate <em>Receive Date</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.NewsItem#getGuid <em>Guid</em>}</li>
 * </ul>
 *
 * @see com.ibm.team.feed.core.model.FeedPackage#getNewsItem()
 * @generated
 */
public interface NewsItem extends EObject, IAdaptable {

	String getTitle();

	void setTitle(String value);

	String getLink();

	void setLink(String value);

	String getDescription();

	void setDescription(String value);

	Date getPublishDate();

	void setPublishDate(Date value);

	/**
	 * Returns the category; "Unknown" until it is set.
	 * @generated
	 */
	String getCategory();

	void setCategory(String value);

	boolean isIsRead();

	void setIsRead(boolean value);

	/**
	 * Returns the '<em><b>Custom Fields</b></em>' map (String keys and values).
	 * @generated
	 */
	Map getCustomFields();

	/**
	 * Deleted items stay in their channel as markers, so a later load does not add them again.
	 * @generated
	 */
	boolean isDeleted();

	void setDeleted(boolean value);

	Date getReceiveDate();

	void setReceiveDate(Date value);

	String getGuid();

	void setGuid(String value);

	/**
	 * <!-- begin-user-doc -->
	 * Returns the custom field stored under the key "namespace:name", or null.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	String getCustomAttribute(String namespace, String name);

	/**
	 * <!-- begin-user-doc -->
	 * Returns the custom field stored under the given key, or null.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	Object getCustomField(String key);

	/**
	 * <!-- begin-user-doc -->
	 * Returns the {@link Channel} containing this item, or null.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	Channel getChannel();

	/**
	 * <!-- begin-user-doc -->
	 * Returns whether the given item has the same title, link, description, publish date and
	 * category as this one.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	boolean sameContent(Object obj);

} // NewsItem
