/*
 * Finds the registered OpenWebView handler and closes its web view on the main thread. Nothing
 * happens when no handler is registered. The cast requires that handler to be an
 * OpenWebViewListener.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;

/**
 * 群公告以网页显示，关闭按钮关闭该网页
 */
public class CloseGroupNoticesListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		final OpenWebViewListener webView = (OpenWebViewListener) ToCallShellListenerRegister.getCallShell(ToCallShell.OpenWebView);
		if (webView != null) {
			IxbetroHelper.sendToMainThread(new Runnable() {
				@Override
				public void run() {
					webView.close();
				}
			});
		}
		return "";
	}
}
