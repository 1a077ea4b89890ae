// Stand-in for the team repository library's item id.
package com.ibm.team.repository.common;

import java.nio.charset.StandardCharsets;

public final class UUID {

    private final String fValue;

    private UUID(String value) {
        fValue = value;
    }

    /** The same id for the same name, in every run. */
    public static UUID nameBased(String name) {
        return new UUID(java.util.UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public String getUuidValue() {
        return fValue;
    }

    public String toString() {
        return fValue;
    }
}
