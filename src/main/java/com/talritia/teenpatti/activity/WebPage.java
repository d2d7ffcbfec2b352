/*
 * Shows a fixed web page in a WebView handled by WebPageViewClient, and sets FacebookManager's
 * busy flag when created.
 */
package com.talritia.teenpatti.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alpha.facebook.FacebookManager;
import com.coconuttec.teenpatti.offline.saga.R;
import com.talritia.ggg.activity.BaseActivity;

public class WebPage extends BaseActivity
{
	WebView webView;
	
	@Override
	public void onBackPressed()
	{
		// Back closes the page at once instead of moving back through the WebView's history.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.webpage);
        webView = (WebView)findViewById(R.id.webpage);
        webView.loadUrl("https://page.example/GamePage");
        FacebookManager.getInstance().busy = true;
        webView.setWebViewClient(new WebPageViewClient(this));
    }
}
