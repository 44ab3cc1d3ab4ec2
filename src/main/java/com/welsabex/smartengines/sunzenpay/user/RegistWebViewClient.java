/*
 * Keeps link navigation inside the registration screen's WebView: each requested URL is loaded
 * into the same view, and returning true tells the WebView the request was handled.
 */
package com.welsabex.smartengines.sunzenpay.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegistWebViewClient extends WebViewClient
{
	final RegistActivity activity;

	RegistWebViewClient(RegistActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
