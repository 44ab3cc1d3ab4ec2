/*
 * Gives an Apache HttpClient TLS sockets from a private SSLContext instead of the factory state
 * the superclass builds from the trust store. The context is initialised once in the constructor
 * with a single trust manager wrapping this factory, no key managers and the default random
 * source. Both createSocket overrides draw from that context.
 */
package com.symetor.pay.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache SSLSocketFactory whose sockets come from its own TLS context, with server certificates
 * checked by PlatformTrustManager.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
	
	/**
	 * Field initialisers run after super(truststore) and before the constructor body, so
	 * sslContext already exists when init is called.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
    public TlsSocketFactory (KeyStore truststore) 
    		throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
    
    	super(truststore);

	   TrustManager tm = new PlatformTrustManager(this);
	   sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() throws IOException{
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Wraps an already-connected plain socket in TLS and checks the host name with the
		// inherited verifier before returning it.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// A failed check throws from verify, so the caller never receives a socket whose
		// certificate does not match the host.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
