package com.ibm.team.feed.core.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Channels</b></em>', the subscribed {@link Channel}s.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.Channels#getInternalContents <em>Internal Contents</em>}</li>
 * </ul>
 *
 * @see com.ibm.team.feed.core.model.FeedPackage#getChannels()
 * @generated
 */
public interface Channels extends EObject {
	/**
	 * Returns the value of the '<em><b>Internal Contents</b></em>' containment reference list.
	 * @see com.ibm.team.feed.core.model.FeedPackage#getChannels_InternalContents()
	 * @generated
	 */
	EList<Channel> getInternalContents();

	/**
	 * <!-- begin-user-doc -->
	 * Returns whether one of the channels equals the given one (a TempChannel equals the
	 * channel it wraps).
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	boolean contains(Channel channel);

} // Channels
