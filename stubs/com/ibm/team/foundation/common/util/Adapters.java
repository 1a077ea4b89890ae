// Stand-in for the foundation library's adapter lookup helper.
package com.ibm.team.foundation.common.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

public class Adapters {

    /**
     * The object's own answer when it is adaptable, else the platform adapter manager's; null when
     * neither has one.
     */
    public static Object getAdapter(Object object, Class<?> type) {
        if (object == null) {
            return null;
        }
        if (object instanceof IAdaptable) {
            Object adapter = ((IAdaptable) object).getAdapter(type);
            if (adapter != null) {
                return adapter;
            }
        }
        return Platform.getAdapterManager().getAdapter(object, type);
    }
}
