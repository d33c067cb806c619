package o;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Root certificates the platform trusts for a secure connection to the given URL: the accepted
 * issuers of the default trust manager. An empty list when none can be read.
 */
public final class getRoots {
    private getRoots() {
    }

    public static List<X509Certificate> MediaBrowserCompatCustomActionResultReceiver(String url) {
        List<X509Certificate> roots = new ArrayList<>();
        if (url == null || !url.startsWith("https://")) {
            return roots;
        }
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    roots.addAll(Arrays.asList(((X509TrustManager) manager).getAcceptedIssuers()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roots;
    }
}
