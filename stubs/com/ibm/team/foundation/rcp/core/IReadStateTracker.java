// Stand-in for the foundation library's adapter type that reads and sets an object's read state.
package com.ibm.team.foundation.rcp.core;

public interface IReadStateTracker {

    boolean isMarkedRead();

    void markRead();

    void markUnread();
}
