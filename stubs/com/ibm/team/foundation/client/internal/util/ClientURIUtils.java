// Stand-in for the foundation library's ClientURIUtils: finds the known team repository a URI
// belongs to.
package com.ibm.team.foundation.client.internal.util;

import java.net.URI;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;

public class ClientURIUtils {

    /**
     * The known repository whose URI the given URI starts with (trailing slashes ignored, whole
     * path segments only); the longest such one when several do. Null when there is none.
     */
    public static ITeamRepository findTeamRepository(URI uri) {
        ITeamRepository found = null;
        int foundLength = -1;
        for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
            URI repositoryUri = parse(repository.getRepositoryURI());
            if (repositoryUri == null || !sameServer(uri, repositoryUri)) {
                continue;
            }
            String path = stripSlash(uri.getRawPath());
            String repositoryPath = stripSlash(repositoryUri.getRawPath());
            if ((path.equals(repositoryPath) || path.startsWith(repositoryPath + "/")) //$NON-NLS-1$
                    && repositoryPath.length() > foundLength) {
                found = repository;
                foundLength = repositoryPath.length();
            }
        }
        return found;
    }

    /** The first known repository on the same scheme, host and port as the URI; null if none. */
    public static ITeamRepository guessTeamRepository(URI uri) {
        for (ITeamRepository repository : TeamPlatform.getTeamRepositoryService().getTeamRepositories()) {
            URI repositoryUri = parse(repository.getRepositoryURI());
            if (repositoryUri != null && sameServer(uri, repositoryUri)) {
                return repository;
            }
        }
        return null;
    }

    private static URI parse(String uri) {
        try {
            return uri == null ? null : new URI(uri);
        } catch (java.net.URISyntaxException e) {
            return null;
        }
    }

    private static boolean sameServer(URI a, URI b) {
        return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme()) && a.getHost() != null
                && a.getHost().equalsIgnoreCase(b.getHost()) && port(a) == port(b);
    }

    /** The port, with the scheme's default when none is given. */
    private static int port(URI uri) {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        if ("http".equalsIgnoreCase(uri.getScheme())) { //$NON-NLS-1$
            return 80;
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : -1; //$NON-NLS-1$
    }

    private static String stripSlash(String path) {
        if (path == null) {
            return ""; //$NON-NLS-1$
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path; //$NON-NLS-1$
    }
}
