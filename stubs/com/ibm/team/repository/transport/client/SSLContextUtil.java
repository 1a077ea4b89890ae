// Stand-in for the team repository library's SSL helper; hands on to javax.net.ssl.
package com.ibm.team.repository.transport.client;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class SSLContextUtil {

    public static SSLContext createSSLContext(TrustManager trustManager) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS"); //$NON-NLS-1$
        context.init(null, new TrustManager[] { trustManager }, null);
        return context;
    }
}
