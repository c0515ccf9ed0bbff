// Stand-in for com.zhy.http.okhttp.https.HttpsUtils (okhttputils 2.6.x), written from App.initHttps:
// builds an SSLSocketFactory + X509TrustManager pair for OkHttpClient.Builder.sslSocketFactory.
// Server certificates given as streams are trusted in addition to the system's trusted CAs; when
// they cannot be loaded (e.g. a null stream because the asset is missing) every server is accepted.
// The app passes no client key store (bksFile and password are null), so none is loaded.
package com.zhy.http.okhttp.https;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager local = loadTrustManager(certificates);
            X509TrustManager trustManager = local != null
                    ? new SystemThenLocalTrustManager(systemTrustManager(null), local)
                    : new AcceptAllTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Trust manager over the given certificates, or null when none could be loaded. */
    private static X509TrustManager loadTrustManager(InputStream[] certificates) {
        if (certificates == null || certificates.length == 0) {
            return null;
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream in : certificates) {
                keyStore.setCertificateEntry("cert" + index++, factory.generateCertificate(in));
                closeQuietly(in);
            }
            return systemTrustManager(keyStore);
        } catch (Exception e) {
            // a null or unreadable stream: no local trust
            return null;
        }
    }

    /** The platform's X509 trust manager over the given key store (null = the system CAs). */
    private static X509TrustManager systemTrustManager(KeyStore keyStore) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    private static class SystemThenLocalTrustManager implements X509TrustManager {
        private final X509TrustManager system;
        private final X509TrustManager local;

        SystemThenLocalTrustManager(X509TrustManager system, X509TrustManager local) {
            this.system = system;
            this.local = local;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                system.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                local.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] a = system.getAcceptedIssuers();
            X509Certificate[] b = local.getAcceptedIssuers();
            X509Certificate[] all = new X509Certificate[a.length + b.length];
            System.arraycopy(a, 0, all, 0, a.length);
            System.arraycopy(b, 0, all, a.length, b.length);
            return all;
        }
    }

    private static class AcceptAllTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
