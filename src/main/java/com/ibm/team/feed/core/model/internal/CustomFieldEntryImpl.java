package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.model.FeedPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Custom Field Entry</b></em>': one entry of the
 * custom field maps of channels and news items.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.internal.CustomFieldEntryImpl#getTypedKey <em>Key</em>}</li>
 *   <li>{@link com.ibm.team.feed.core.model.internal.CustomFieldEntryImpl#getTypedValue <em>Value</em>}</li>
 * </ul>
 *
 * @generated
 */
public class CustomFieldEntryImpl extends EObjectImpl implements BasicEMap.Entry<String,String> {
	protected static final String KEY_EDEFAULT = null;

	protected String key = KEY_EDEFAULT;

	protected static final String VALUE_EDEFAULT = null;

	protected String value = VALUE_EDEFAULT;

	/**
	 * The hash of the key, computed when first asked for; -1 until then.
	 * @generated
	 */
	protected int hash = -1;

	protected CustomFieldEntryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return FeedPackage.Literals.CUSTOM_FIELD_ENTRY;
	}

	public String getTypedKey() {
		return key;
	}

	public void setTypedKey(String newKey) {
		String oldKey = key;
		key = newKey;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CUSTOM_FIELD_ENTRY__KEY, oldKey, key));
	}

	public String getTypedValue() {
		return value;
	}

	public void setTypedValue(String newValue) {
		String oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, FeedPackage.CUSTOM_FIELD_ENTRY__VALUE, oldValue, value));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FeedPackage.CUSTOM_FIELD_ENTRY__KEY:
				return getTypedKey();
			case FeedPackage.CUSTOM_FIELD_ENTRY__VALUE:
				return getTypedValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FeedPackage.CUSTOM_FIELD_ENTRY__KEY:
				setTypedKey((String)newValue);
				return;
			case FeedPackage.CUSTOM_FIELD_ENTRY__VALUE:
				setTypedValue((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FeedPackage.CUSTOM_FIELD_ENTRY__KEY:
				setTypedKey(KEY_EDEFAULT);
				return;
			case FeedPackage.CUSTOM_FIELD_ENTRY__VALUE:
				setTypedValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FeedPackage.CUSTOM_FIELD_ENTRY__KEY:
				return KEY_EDEFAULT == null ? key != null : !KEY_EDEFAULT.equals(key);
			case FeedPackage.CUSTOM_FIELD_ENTRY__VALUE:
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
		}
		return super.eIsSet(featureID);
	}

	public int getHash() {
		if (hash == -1) {
			Object theKey = getKey();
			hash = (theKey == null ? 0 : theKey.hashCode());
		}
		return hash;
	}

	public void setHash(int hash) {
		this.hash = hash;
	}

	public String getKey() {
		return getTypedKey();
	}

	public void setKey(String key) {
		setTypedKey(key);
	}

	public String getValue() {
		return getTypedValue();
	}

	public String setValue(String value) {
		String oldValue = getValue();
		setTypedValue(value);
		return oldValue;
	}

} //CustomFieldEntryImpl
