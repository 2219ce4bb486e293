/*
 * Hands the address the game passes to the system as a view intent, so whichever app handles it
 * opens the page, and shows a toast when that fails.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixbetro.shell.GameApplication;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 用系统浏览器打开参数中的地址
 */
public class OpenBrowserListener implements IToCallListener {
	@Override
	public String toCall(String url) {
		try {
			// The address is trimmed first; a null address throws inside the try and also ends in
			// the toast, as does a device with no app for the intent.
			IxbetroHelper.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
		} catch (Exception e) {
			// No activity yet, so the toast uses the application context.
			Toast.makeText(GameApplication.getContext(), "无法打开浏览器", Toast.LENGTH_LONG).show();
		}
		return "";
	}
}
