// Stand-in for the platform keyring fragment that core.runtime's AuthorizationHandler loads by
// name and calls by reflection. Keeps the credentials in the keyring file as properties, not
// encrypted (the password is accepted and not used).
package org.eclipse.core.internal.runtime.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AuthorizationDatabase {

    private static final String SEPARATOR = "\n"; //$NON-NLS-1$

    private final File fFile;
    private final Properties fEntries = new Properties();

    public AuthorizationDatabase(String filename, String password) throws CoreException {
        fFile = new File(filename);
        if (fFile.exists()) {
            try (InputStream in = new FileInputStream(fFile)) {
                fEntries.load(in);
            } catch (IOException | IllegalArgumentException e) {
                throw error("Could not read the keyring " + filename, e); //$NON-NLS-1$
            }
        }
    }

    /** The stored fields (e.g. "username", "password") for the server, realm and scheme; null if none. */
    public Map<String, String> getAuthorizationInfo(URL serverUrl, String realm, String authScheme) {
        String prefix = key(serverUrl, realm, authScheme);
        Map<String, String> info = new HashMap<String, String>();
        for (String name : fEntries.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                info.put(name.substring(prefix.length()), fEntries.getProperty(name));
            }
        }
        return info.isEmpty() ? null : info;
    }

    public void addAuthorizationInfo(URL serverUrl, String realm, String authScheme, Map<String, String> info) {
        flushAuthorizationInfo(serverUrl, realm, authScheme);
        String prefix = key(serverUrl, realm, authScheme);
        for (Map.Entry<String, String> entry : info.entrySet()) {
            fEntries.setProperty(prefix + entry.getKey(), entry.getValue());
        }
    }

    public void flushAuthorizationInfo(URL serverUrl, String realm, String authScheme) {
        String prefix = key(serverUrl, realm, authScheme);
        for (String name : fEntries.stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                fEntries.remove(name);
            }
        }
    }

    public void save() throws CoreException {
        File parent = fFile.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(fFile)) {
            fEntries.store(out, null);
        } catch (IOException e) {
            throw error("Could not write the keyring " + fFile, e); //$NON-NLS-1$
        }
    }

    /** Entries are per server (protocol, host, port), realm and scheme; the URL's path is not part. */
    private static String key(URL serverUrl, String realm, String authScheme) {
        int port = serverUrl.getPort() == -1 ? serverUrl.getDefaultPort() : serverUrl.getPort();
        String server = serverUrl.getProtocol().toLowerCase() + "://" + serverUrl.getHost().toLowerCase() + ":" + port; //$NON-NLS-1$ //$NON-NLS-2$
        return server + SEPARATOR + realm + SEPARATOR + (authScheme == null ? "" : authScheme.toLowerCase()) + SEPARATOR; //$NON-NLS-1$
    }

    private static CoreException error(String message, Exception cause) {
        return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", message, cause)); //$NON-NLS-1$
    }
}
