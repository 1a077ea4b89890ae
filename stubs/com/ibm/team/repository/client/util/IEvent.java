// Stand-in for the team repository client library's event type.
package com.ibm.team.repository.client.util;

public interface IEvent {

    IEventSource getEventSource();
}
