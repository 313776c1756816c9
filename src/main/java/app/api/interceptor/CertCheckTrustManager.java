/*
 * Checks TLS server certificate chains by handing them to the platform's default X509 trust
 * manager, which verifies validity period, signatures and the chain up to a system root. This
 * class adds a log line on failure and turns argument errors into CertificateException. Client
 * chains get no check, and an empty issuer list is advertised.
 */
package app.api.interceptor;

import android.annotation.SuppressLint;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertCheckTrustManager implements X509TrustManager {

    public static final String TAG = CertCheckTrustManager.class.getSimpleName();

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
    }

    @SuppressLint("使用KGLog打印日志")
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        //校验有效期，数字签名，证书链
        try {
            // A new platform trust manager is looked up on every call, and this class caches none.
            platformTrustManager().checkServerTrusted(x509Certificates, authType);
        } catch (CertificateException e) {
            Log.w(TAG, "Throw checkServerTrusted: " + e.getLocalizedMessage());
            throw e;
        } catch (IllegalArgumentException ie) {
            Log.w(TAG, "checkServerTrusted: IllegalArgumentException:" + ie.getLocalizedMessage());
            // For a null or empty chain or authType, the platform manager throws
            // IllegalArgumentException. Wrapping it means callers of this method only ever see
            // CertificateException.
            throw new CertificateException(ie);
        }
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted roots.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException ge) {
            throw new CertificateException(ge);
        }
        // This line is reached only when the factory yields no X509 manager. The exception then
        // rejects the chain instead of skipping the check.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
