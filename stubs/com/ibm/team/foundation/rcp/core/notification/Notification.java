// Stand-in for the foundation library's notification service. The desktop popup that shows
// notifications is a renderer and is not rebuilt: each notification becomes one line on standard
// output.
package com.ibm.team.foundation.rcp.core.notification;

public class Notification {

    public static void send(String id, NotificationInfo info) {
        System.out.println("Notification " + id + " [" + info.getCategory() + ", priority " //$NON-NLS-1$ //$NON-NLS-2$
                + info.getPriority() + (info.isTriggeredByUser() ? ", by user" : "") + "] " + info.getTitle() + ": " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                + info.getMessage()); //$NON-NLS-1$
    }
}
