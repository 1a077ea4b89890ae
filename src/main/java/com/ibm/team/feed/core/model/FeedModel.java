package com.ibm.team.feed.core.model;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Feed Model</b></em>', the root of the saved model.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.team.feed.core.model.FeedModel#getChannels <em>Channels</em>}</li>
 * </ul>
 *
 * @see com.ibm.team.feed.core.model.FeedPackage#getFeedModel()
 * @generated
 */
public interface FeedModel extends EObject {
	/**
	 * Returns the value of the '<em><b>Channels</b></em>' containment reference.
	 * @see #setChannels(Channels)
	 * @see com.ibm.team.feed.core.model.FeedPackage#getFeedModel_Channels()
	 * @generated
	 */
	Channels getChannels();

	/**
	 * Sets the value of the '{@link com.ibm.team.feed.core.model.FeedModel#getChannels <em>Channels</em>}' containment reference.
	 * @see #getChannels()
	 * @generated
	 */
	void setChannels(Channels value);

} // FeedModel
