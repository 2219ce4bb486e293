package com.ixbetro.shell.listener.impl;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 在游戏界面上层用WebView打开参数中的地址（如群公告），close()关闭
 */
public class OpenWebViewListener implements IToCallListener {
	private BaseActivity activity;
	private WebView webView = null;

	public OpenWebViewListener(BaseActivity _activity) {
		activity = _activity;
	}

	@Override
	public String toCall(final String url) {
		activity.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				if (webView == null) {
					webView = new WebView(activity);
					webView.getSettings().setJavaScriptEnabled(true);
					// Links open inside the WebView, not in the browser.
					webView.setWebViewClient(new WebViewClient());
				} else if (webView.getParent() != null) {
					// hideView leaves a closed page attached; showView adds it again.
					((ViewGroup) webView.getParent()).removeView(webView);
				}
				webView.loadUrl(url);
				activity.showView(webView);
				activity.setOpenWeb(true);
			}
		});
		return "";
	}

	/** Must run on the UI thread. */
	public void close() {
		activity.hideView(webView);
		activity.setOpenWeb(false);
	}
}
