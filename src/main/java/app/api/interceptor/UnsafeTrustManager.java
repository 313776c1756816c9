/*
 * Provides TLS pieces that defer to platform defaults. The trust manager checks server chains and
 * lists issuers through the system default X509 trust manager, and createTrustAllSocketFactory
 * builds a TLS socket factory around it. The nested hostname verifier forwards to the default
 * HttpsURLConnection verifier.
 */
package app.api.interceptor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class UnsafeTrustManager implements X509TrustManager {
    
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        // Do nothing - accept all clients
    }
    
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate servers with the platform's default trust store
        platformTrustManager().checkServerTrusted(chain, authType);
    }
    
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            // Returns the system's trusted root list, or an empty array instead of an exception
            // when no platform manager can be built.
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    /**
     * A null KeyStore loads the system default roots. A new factory is created on every call, and
     * the first X509 manager it returns is used.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
    
    /**
     * 创建一个使用系统默认证书校验的SSLSocketFactory
     * @return 配置好的SSLSocketFactory，失败时返回null
     */
    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The one trust manager
            // instance serves every socket this context creates.
            sslContext.init(null, new TrustManager[]{new UnsafeTrustManager()}, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure returns null, so callers must check before using the factory.
            return null;
        }
    }

    /**
     * 使用系统默认规则的主机名验证器
     */
    public static class AllowAllHostnameVerifier2 implements HostnameVerifier {
        /**
         * The verifier is captured once, when the nested class loads, so a default set later
         * through HttpsURLConnection is not picked up.
         */
        private static final HostnameVerifier PLATFORM_VERIFIER =
                HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    }
}
