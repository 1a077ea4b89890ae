package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.internal.AdaptableDataObject;
import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.FeedPackage;
import com.ibm.team.feed.core.model.NewsItem;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>News Item</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getTitle <em>Title</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getLink <em>Link</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getPublishDate <em>Publish Date</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getCategory <em>Category</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#isIsRead <em>Is Read</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getCustomFields <em>Custom Fields</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#isDeleted <em>Deleted</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getReceiveDate <em>Receive Date</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.NewsItemImpl#getGuid <em>Guid</em>}</li>
 * </ul>
 *
 * @generated
 */
public class NewsItemImpl extends AdaptableDataObject implements NewsItem {
	private static final long serialVersionUID = 1L;

	/**
	 * The default value of the '{@link #getTitle() <em>Title</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTitle()
	 * @generated
	 * @ordered
	 */
	protected static final String TITLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTitle() <em>Title</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTitle()
	 * @generated
	 * @ordered
	 */
	protected String title = TITLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getLink() <em>Link</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLink()
	 * @generated
	 * @ordered
	 */
	protected static final String LINK_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLink() <em>Link</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLink()
	 * @generated
	 * @ordered
	 */
	protected String link = LINK_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getPublishDate() <em>Publish Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPublishDate()
	 * @generated
	 * @ordered
	 */
	protected static final Date PUBLISH_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPublishDate() <em>Publish Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPublishDate()
	 * @generated
	 * @ordered
	 */
	protected Date publishDate = PUBLISH_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCategory()
	 * @generated
	 * @ordered
	 */
	protected static final String CATEGORY_EDEFAULT = "Unknown";

	/**
	 * The cached value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCategory()
	 * @generated
	 * @ordered
	 */
	protected String category = CATEGORY_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsRead() <em>Is Read</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsRead()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_READ_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsRead() <em>Is Read</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIsRead()
	 * @generated
	 * @ordered
	 */
	protected boolean isRead = IS_READ_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCustomFields() <em>Custom Fields</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCustomFields()
	 * @generated
	 * @ordered
	 */
	protected EMap customFields = null;

	/**
	 * The default value of the '{@link #isDeleted() <em>Deleted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDeleted()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DELETED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDeleted() <em>Deleted</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDeleted()
	 * @generated
	 * @ordered
	 */
	protected boolean deleted = DELETED_EDEFAULT;

	/**
	 * The default value of the '{@link #getReceiveDate() <em>Receive Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReceiveDate()
	 * @generated
	 * @ordered
	 */
	protected static final Date RECEIVE_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReceiveDate() <em>Receive Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getReceiveDate()
	 * @generated
	 * @ordered
	 */
	protected Date receiveDate = RECEIVE_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getGuid() <em>Guid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGuid()
	 * @generated
	 * @ordered
	 */
	protected static final String GUID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGuid() <em>Guid</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGuid()
	 * @generated
	 * @ordered
	 */
	protected String guid = GUID_EDEFAULT;

	protected NewsItemImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return FeedPackage.Literals.NEWS_ITEM;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		String oldTitle = title;
		title = newTitle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__TITLE, oldTitle, title));
	}

	public String getLink() {
		return link;
	}

	public void setLink(String newLink) {
		String oldLink = link;
		link = newLink;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__LINK, oldLink, link));
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__DESCRIPTION, oldDescription, description));
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date newPublishDate) {
		Date oldPublishDate = publishDate;
		publishDate = newPublishDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__PUBLISH_DATE, oldPublishDate, publishDate));
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String newCategory) {
		String oldCategory = category;
		category = newCategory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__CATEGORY, oldCategory, category));
	}

	public boolean isIsRead() {
		return isRead;
	}

	public void setIsRead(boolean newIsRead) {
		boolean oldIsRead = isRead;
		isRead = newIsRead;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__IS_READ, oldIsRead, isRead));
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean newDeleted) {
		boolean oldDeleted = deleted;
		deleted = newDeleted;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__DELETED, oldDeleted, deleted));
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date newReceiveDate) {
		Date oldReceiveDate = receiveDate;
		receiveDate = newReceiveDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__RECEIVE_DATE, oldReceiveDate, receiveDate));
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String newGuid) {
		String oldGuid = guid;
		guid = newGuid;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.NEWS_ITEM__GUID, oldGuid, guid));
	}

	/**
	 * Items are identified by guid when both have one; otherwise link, title
	 * (when neither guid nor link is known) and publish date are compared.
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (obj != null && obj instanceof NewsItem) {
			NewsItem other = ((NewsItem)obj);
			if (other.getGuid() != null && this.getGuid() != null) {
				return other.getGuid().equals(this.getGuid());
			}
			if (other.getLink() != null && !other.getLink().equals(this.getLink())) {
				return false;
			}
			if (this.getGuid() == null && this.getLink() == null) {
				if (other.getTitle() != null && !other.getTitle().equals(this.getTitle())) {
					return false;
				}
			}
			Date otherPublishDate = other.getPublishDate();
			Date otherReceiveDate = other.getReceiveDate();
			if (otherPublishDate != null && !otherPublishDate.equals(otherReceiveDate)) {
				if (!otherPublishDate.equals(this.getPublishDate())) {
					return false;
				}
			}
			
			return true;
		}
		return false;
	}
	
	public int hashCode() {
		// Items with a guid are equal by guid alone, so the guid alone gives their hash.
		if (guid != null) {
			return guid.hashCode();
		}
		final int prime = 31;
		int result = 1;
		result = prime * result + ((guid == null) ? 0 : guid.hashCode());
		result = prime * result + ((link == null) ? 0 : link.hashCode());
		if (guid == null && link == null) {
			result = prime * result  + ((title == null) ? 0 : title.hashCode());
		}
		result = prime * result + ((publishDate == null) ? 0 : publishDate.hashCode());
		return result;
	}

	public synchronized Map getCustomFields() {
		if (customFields == null) {
			customFields = new EcoreEMap(FeedPackage.Literals.CUSTOM_FIELD_ENTRY, CustomFieldEntryImpl.class, this, FeedPackage.NEWS_ITEM__CUSTOM_FIELDS);
		}
		return customFields.map();
	}

	/**
	 * @return A copy of the custom field update to the current time.
	 * @generated NOT
	 */
	public Map getCustomFieldsCopy() {
		Map currCustomFields = getCustomFields();
		synchronized (currCustomFields) {
			return Collections.unmodifiableMap(new HashMap(currCustomFields));
		}
	}
	
	/**
	 * Returns the custom field stored under the key "namespace:name" as a string.
	 */
	public String getCustomAttribute(String namespace, String name) {
		String qname = new StringBuilder(String.valueOf(namespace)).append(":").append(name).toString();
		return (String)getCustomField(qname);
	}

	public Object getCustomField(String key) {
		Map map = getCustomFields();
		synchronized (map) {
			// The lookup in the EMF map may throw a NullPointerException; try once more before giving up.
			try {
				return map.get(key);
			} catch (NullPointerException e) {
				try {
					return map.get(key);
				} catch (NullPointerException e1) {
					return null;
				}
			}
		}
	}
	
	/**
	 * Stores a custom field under the given key.
	 */
	public void addCustomField(String key, Object value) {
		Map map = getCustomFields();
		synchronized (map) {
			map.put(key, value);
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case FeedPackage.NEWS_ITEM__CUSTOM_FIELDS:
				return ((InternalEList)((EMap.InternalMapView)getCustomFields()).eMap()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FeedPackage.NEWS_ITEM__TITLE:
				return getTitle();
			case FeedPackage.NEWS_ITEM__LINK:
				return getLink();
			case FeedPackage.NEWS_ITEM__DESCRIPTION:
				return getDescription();
			case FeedPackage.NEWS_ITEM__PUBLISH_DATE:
				return getPublishDate();
			case FeedPackage.NEWS_ITEM__CATEGORY:
				return getCategory();
			case FeedPackage.NEWS_ITEM__IS_READ:
				return isIsRead() ? Boolean.TRUE : Boolean.FALSE;
			case FeedPackage.NEWS_ITEM__CUSTOM_FIELDS:
				if (coreType) return ((EMap.InternalMapView)getCustomFields()).eMap();
				else return getCustomFields();
			case FeedPackage.NEWS_ITEM__DELETED:
				return isDeleted() ? Boolean.TRUE : Boolean.FALSE;
			case FeedPackage.NEWS_ITEM__RECEIVE_DATE:
				return getReceiveDate();
			case FeedPackage.NEWS_ITEM__GUID:
				return getGuid();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FeedPackage.NEWS_ITEM__TITLE:
				setTitle((String)newValue);
				return;
			case FeedPackage.NEWS_ITEM__LINK:
				setLink((String)newValue);
				return;
			case FeedPackage.NEWS_ITEM__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case FeedPackage.NEWS_ITEM__PUBLISH_DATE:
				setPublishDate((Date)newValue);
				return;
			case FeedPackage.NEWS_ITEM__CATEGORY:
				setCategory((String)newValue);
				return;
			case FeedPackage.NEWS_ITEM__IS_READ:
				setIsRead(((Boolean)newValue).booleanValue());
				return;
			case FeedPackage.NEWS_ITEM__CUSTOM_FIELDS:
				((EStructuralFeature.Setting)((EMap.InternalMapView)getCustomFields()).eMap()).set(newValue);
				return;
			case FeedPackage.NEWS_ITEM__DELETED:
				setDeleted(((Boolean)newValue).booleanValue());
				return;
			case FeedPackage.NEWS_ITEM__RECEIVE_DATE:
				setReceiveDate((Date)newValue);
				return;
			case FeedPackage.NEWS_ITEM__GUID:
				setGuid((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FeedPackage.NEWS_ITEM__TITLE:
				setTitle(TITLE_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__LINK:
				setLink(LINK_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__PUBLISH_DATE:
				setPublishDate(PUBLISH_DATE_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__CATEGORY:
				setCategory(CATEGORY_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__IS_READ:
				setIsRead(IS_READ_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__CUSTOM_FIELDS:
				getCustomFields().clear();
				return;
			case FeedPackage.NEWS_ITEM__DELETED:
				setDeleted(DELETED_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__RECEIVE_DATE:
				setReceiveDate(RECEIVE_DATE_EDEFAULT);
				return;
			case FeedPackage.NEWS_ITEM__GUID:
				setGuid(GUID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FeedPackage.NEWS_ITEM__TITLE:
				return TITLE_EDEFAULT == null ? title != null : !TITLE_EDEFAULT.equals(title);
			case FeedPackage.NEWS_ITEM__LINK:
				return LINK_EDEFAULT == null ? link != null : !LINK_EDEFAULT.equals(link);
			case FeedPackage.NEWS_ITEM__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case FeedPackage.NEWS_ITEM__PUBLISH_DATE:
				return PUBLISH_DATE_EDEFAULT == null ? publishDate != null : !PUBLISH_DATE_EDEFAULT.equals(publishDate);
			case FeedPackage.NEWS_ITEM__CATEGORY:
				return CATEGORY_EDEFAULT == null ? category != null : !CATEGORY_EDEFAULT.equals(category);
			case FeedPackage.NEWS_ITEM__IS_READ:
				return isRead != IS_READ_EDEFAULT;
			case FeedPackage.NEWS_ITEM__CUSTOM_FIELDS:
				return customFields != null && !customFields.isEmpty();
			case FeedPackage.NEWS_ITEM__DELETED:
				return deleted != DELETED_EDEFAULT;
			case FeedPackage.NEWS_ITEM__RECEIVE_DATE:
				return RECEIVE_DATE_EDEFAULT == null ? receiveDate != null : !RECEIVE_DATE_EDEFAULT.equals(receiveDate);
			case FeedPackage.NEWS_ITEM__GUID:
				return GUID_EDEFAULT == null ? guid != null : !GUID_EDEFAULT.equals(guid);
		}
		return super.eIsSet(featureID);
	}

	public boolean sameContent(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final NewsItemImpl other = (NewsItemImpl)obj;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (link == null) {
			if (other.link != null)
				return false;
		} else if (!link.equals(other.link))
			return false;
		if (description == null) {
			if (other.description != null)
				return false;
		} else if (!description.equals(other.description))
			return false;
		if ((other.publishDate == null ? this.publishDate != null : !other.publishDate.equals(this.publishDate)) && other.receiveDate != other.publishDate ) {
			return false;
		}
		if (category == null) {
			if (other.category != null)
				return false;
		} else if (!category.equals(other.category))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (title: ");
		result.append(title);
		result.append(", link: ");
		result.append(link);
		result.append(", description: ");
		result.append(description);
		result.append(", publishDate: ");
		result.append(publishDate);
		result.append(", category: ");
		result.append(category);
		result.append(", isRead: ");
		result.append(isRead);
		result.append(", deleted: ");
		result.append(deleted);
		result.append(", receiveDate: ");
		result.append(receiveDate);
		result.append(", guid: ");
		result.append(guid);
		result.append(')');
		return result.toString();
	}
	
	public Channel getChannel() {
		return (Channel)eContainer();
	}

} //NewsItemImpl
