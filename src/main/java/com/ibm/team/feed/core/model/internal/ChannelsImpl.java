package com.ibm.team.feed.core.model.internal;

import com.ibm.team.feed.core.model.Channel;
import com.ibm.team.feed.core.model.Channels;
import com.ibm.team.feed.core.model.FeedPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Channels</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.internal.ChannelsImpl#getInternalContents <em>Internal Contents</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ChannelsImpl extends EObjectImpl implements Channels {
	/**
	 * The cached value of the '{@link #getInternalContents() <em>Internal Contents</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getInternalContents()
	 * @generated
	 * @ordered
	 */
	protected EList<Channel> internalContents;

	protected ChannelsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return FeedPackage.Literals.CHANNELS;
	}

	public EList<Channel> getInternalContents() {
		if (internalContents == null) {
			internalContents = new EObjectContainmentEList<Channel>(Channel.class, this, FeedPackage.CHANNELS__INTERNAL_CONTENTS);
		}
		return internalContents;
	}

	/**
	 * <!-- begin-user-doc -->
	 * Compares with equals, so a TempChannel is found through the channel it wraps.
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public boolean contains(Channel channel) {
		for (Channel each : getInternalContents()) {
			if (each.equals(channel)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case FeedPackage.CHANNELS__INTERNAL_CONTENTS:
				return ((InternalEList<?>)getInternalContents()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FeedPackage.CHANNELS__INTERNAL_CONTENTS:
				return getInternalContents();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FeedPackage.CHANNELS__INTERNAL_CONTENTS:
				getInternalContents().clear();
				getInternalContents().addAll((Collection<? extends Channel>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FeedPackage.CHANNELS__INTERNAL_CONTENTS:
				getInternalContents().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FeedPackage.CHANNELS__INTERNAL_CONTENTS:
				return internalContents != null && !internalContents.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //ChannelsImpl
