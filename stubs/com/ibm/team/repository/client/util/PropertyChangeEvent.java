// Stand-in for the team repository client library's property change event.
package com.ibm.team.repository.client.util;

/**
 * Holds the source, event type, property, old value and new value given to the constructor, and
 * returns each unchanged.
 */
public class PropertyChangeEvent implements IEvent {

    private final IEventSource fSource;
    private final String fEventType;
    private final Object fProperty;
    private final Object fOldValue;
    private final Object fNewValue;

    public PropertyChangeEvent(IEventSource source, String eventType, Object property, Object oldValue, Object newValue) {
        fSource = source;
        fEventType = eventType;
        fProperty = property;
        fOldValue = oldValue;
        fNewValue = newValue;
    }

    public IEventSource getEventSource() {
        return fSource;
    }

    public String getEventType() {
        return fEventType;
    }

    public Object getProperty() {
        return fProperty;
    }

    public Object getOldValue() {
        return fOldValue;
    }

    public Object getNewValue() {
        return fNewValue;
    }
}
