// Stand-in for the foundation library's notification data: what a notification shows and carries.
package com.ibm.team.foundation.rcp.core.notification;

public class NotificationInfo {

    private String fTitle;
    private String fMessage;
    private Object fDetail;
    private String fCategory;
    private int fPriority;
    private boolean fTriggeredByUser;

    /**
     * Whether this notification tells the same as the other one; subclasses refine it. By default
     * only the same instance is.
     */
    public boolean isSameTo(NotificationInfo other) {
        return this == other;
    }

    public String getTitle() {
        return fTitle;
    }

    public void setTitle(String title) {
        fTitle = title;
    }

    public String getMessage() {
        return fMessage;
    }

    public void setMessage(String message) {
        fMessage = message;
    }

    public Object getDetail() {
        return fDetail;
    }

    public void setDetail(Object detail) {
        fDetail = detail;
    }

    public String getCategory() {
        return fCategory;
    }

    public void setCategory(String category) {
        fCategory = category;
    }

    public int getPriority() {
        return fPriority;
    }

    public void setPriority(int priority) {
        fPriority = priority;
    }

    public boolean isTriggeredByUser() {
        return fTriggeredByUser;
    }

    public void setTriggeredByUser(boolean triggeredByUser) {
        fTriggeredByUser = triggeredByUser;
    }
}
