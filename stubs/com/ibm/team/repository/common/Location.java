// Stand-in for the team repository library's address of a repository or service URL.
package com.ibm.team.repository.common;

import java.net.URI;
import java.net.URISyntaxException;

public final class Location {

    private final URI fUri;

    private Location(URI uri) {
        fUri = uri;
    }

    public static Location location(URI uri) {
        return new Location(uri);
    }

    /**
     * The repository's scheme, host and port with the given path and raw query. The service is
     * the one the path addresses.
     */
    public static Location serviceLocation(String repositoryUri, Class service, String path, String rawQuery) {
        try {
            URI repository = new URI(repositoryUri);
            String rawPath = path == null || path.length() == 0 ? "/" : new URI(null, null, path, null).getRawPath(); //$NON-NLS-1$
            String query = rawQuery == null ? "" : "?" + rawQuery; //$NON-NLS-1$ //$NON-NLS-2$
            return new Location(new URI(repository.getScheme() + "://" + repository.getRawAuthority() + rawPath + query)); //$NON-NLS-1$
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * The repository root this URL lies under, ending with "/": the path before "/service/" when
     * there is one, else the first path segment. Null for a URL without scheme or host.
     */
    public String getRepoUri() {
        if (fUri.getScheme() == null || fUri.getRawAuthority() == null) {
            return null;
        }
        String path = fUri.getRawPath() == null ? "" : fUri.getRawPath(); //$NON-NLS-1$
        int service = path.indexOf("/service/"); //$NON-NLS-1$
        String root;
        if (service >= 0) {
            root = path.substring(0, service + 1);
        } else {
            int next = path.indexOf('/', 1);
            root = next > 0 ? path.substring(0, next + 1) : path.length() > 1 ? path + "/" : "/"; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return fUri.getScheme() + "://" + fUri.getRawAuthority() + root; //$NON-NLS-1$
    }

    public URI toURI() {
        return fUri;
    }

    public String toString() {
        return fUri.toString();
    }
}
