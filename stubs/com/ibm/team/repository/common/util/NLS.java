// Stand-in for the team repository library's message formatting; hands on to the OSGi NLS.
package com.ibm.team.repository.common.util;

public class NLS {

    /** {0} is the binding, {1}, {2}... the further ones. */
    public static String bind(String message, Object binding, Object... more) {
        Object[] bindings = new Object[more == null ? 1 : more.length + 1];
        bindings[0] = binding;
        if (more != null) {
            System.arraycopy(more, 0, bindings, 1, more.length);
        }
        return org.eclipse.osgi.util.NLS.bind(message, bindings);
    }
}
