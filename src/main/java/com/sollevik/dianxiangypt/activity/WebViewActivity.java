/*
 * Opens the URL from the link extra in an in-app WebView with JavaScript on, titled with the KEY
 * extra. Without a link the page stays blank.
 */
package com.sollevik.dianxiangypt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 网页: 标题为 KEY, 打开 link */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("KEY"));
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String link = getIntent().getStringExtra("link");
		if (link != null) {
			webView.loadUrl(link);
		}
	}
}
