/*
 * Acts as TlsSocketFactory's trust manager. Both check methods share one lookup helper, so client
 * and server chains are judged by the same default manager. Errors in setting up that manager
 * reach the TLS layer as CertificateException, like a rejected chain.
 */
package com.symetor.pay.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Each check builds a fresh default trust manager and delegates to it, so the platform trust store
 * decides every handshake.
 */
final class PlatformTrustManager implements X509TrustManager {
	final TlsSocketFactory factory;
	
	PlatformTrustManager(TlsSocketFactory tlsSocketFactory) {
		factory = tlsSocketFactory;
	}

	// Certificates are checked against the platform's default trust store.
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			// getDefaultAlgorithm names the platform's standard algorithm, so the factory is the
			// same kind the system itself uses.
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trust store.
			trustManagerFactory.init((KeyStore) null);
			// The first X509TrustManager in the factory's list is used, and any other managers are
			// skipped.
			for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Wrapped so callers still see the CertificateException that the X509TrustManager
			// methods declare.
			throw new CertificateException(e);
		}
		// Reached only when no X509 manager is available; the check then fails and the chain is
		// rejected.
		throw new CertificateException("No default X509TrustManager available");
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
		// A chain that fails the platform check makes the delegate throw CertificateException,
		// which aborts the handshake and fails the HTTP request.
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
