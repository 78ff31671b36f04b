/*
 * Supplies an X509TrustManager implementation and a static helper that sets the process-wide
 * default socket factory for HttpsURLConnection. The helper builds a TLS SSLContext from the
 * platform's default trust managers, which are created once and cached in a static field. The
 * helper does not install this class itself.
 */
package app.network.request;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificates implements X509TrustManager {

    private static final X509Certificate[] emptyIssuers = new X509Certificate[0];
    private static TrustManager[] trustManagers;

    /**
     * To install the platform's default trust managers for HTTPS connections
     */
    public static void installTrustAll() {
        SSLContext context = null;
        try {
            // The factory runs only on the first call, and later calls reuse the cached array.
            if (trustManagers == null) {
                TrustManagerFactory factory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            }
            context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Affects every HttpsURLConnection opened afterwards in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Always returns the same shared empty array.
        return emptyIssuers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // Not required
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }
}
