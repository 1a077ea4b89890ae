// Stand-in for the team repository client library's event source: listeners per property.
package com.ibm.team.repository.client.util;

public interface IEventSource {

    void addGenericListener(String property, IListener listener);

    void removeGenericListener(String property, IListener listener);
}
