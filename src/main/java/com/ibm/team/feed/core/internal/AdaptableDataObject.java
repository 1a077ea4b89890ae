package com.ibm.team.feed.core.internal;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Base of the feed model objects: an EMF object whose adapters come from the platform's adapter
 * manager, so the adapter factories registered for the model interfaces (such as NewsItem) apply.
 */
public abstract class AdaptableDataObject extends EObjectImpl implements IAdaptable {

	public <T> T getAdapter(Class<T> adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

}
