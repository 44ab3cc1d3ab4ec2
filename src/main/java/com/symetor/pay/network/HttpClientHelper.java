/*
 * Builds a new client for every call, with one connection and 30-second timeouts, and returns the
 * raw response. Reading and consuming the entity is left to the caller.
 */
package com.symetor.pay.network;

import android.content.Context;

import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Executes one request with a fresh client: http plain, https through TlsSocketFactory.
 */
final class HttpClientHelper {
	
	static HttpResponse execute(HttpPost httpPost, Context context) throws Exception {
		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		// load(null, null) initialises the keystore empty; a KeyStore must be loaded before it can
		// be used.
		trustStore.load(null, null);
		
		HttpParams params = new BasicHttpParams();
		// Both the connect and the read timeout are 30000 ms, so a server that stops sending fails
		// the call after about 30 s of silence.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// http uses port 80 by default, and https uses port 443 through TlsSocketFactory.
		registry.register(new Scheme("https", new TlsSocketFactory(trustStore), 443));
		// A single-connection manager is enough because each client sends only one request.
		ClientConnectionManager manager = new SingleClientConnManager(params, registry);
		
		return new DefaultHttpClient(manager, params).execute(httpPost);
	}
}
