// Stand-in for the team repository client library's form-based sign-in step. Signing in is not
// rebuilt: no form login is ever asked for.
package com.ibm.team.repository.client.util;

import java.io.IOException;
import java.net.URLConnection;

public class FormBasedAuth {

    /** A new, signed-in connection when the server asks for a form login; null (none asked) here. */
    public static URLConnection handleFormBasedAuthentication(URLConnection connection, String url) throws IOException {
        return null;
    }
}
