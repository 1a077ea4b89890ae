// Stand-in for the team repository client library's listener: told a batch of events.
package com.ibm.team.repository.client.util;

import java.util.List;

public interface IListener {

    void handleEvents(List events);
}
