package com.landario.shared.common.other;

import android.content.Context;
import android.net.http.SslError;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Second look at a certificate a WebView refused: it passes only if the device's trusted
 * certificates accept it; otherwise it throws, and the caller cancels the load (or asks the user).
 */
public final class SslErrorHelper {

    private SslErrorHelper() {
    }

    public static void checkSslError(Context context, SslError error) throws Exception {
        X509Certificate certificate = error.getCertificate() == null ? null : error.getCertificate().getX509Certificate();
        if (certificate == null) {
            throw new CertificateException("No certificate for " + error.getUrl());
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                ((X509TrustManager) manager).checkServerTrusted(new X509Certificate[]{certificate},
                        certificate.getPublicKey().getAlgorithm());
                return;
            }
        }
        throw new CertificateException("No trust manager");
    }
}
