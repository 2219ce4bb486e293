/*
 * Copies text to the system clipboard on the main thread. The argument is either JSON carrying the
 * text, an optional clip label and an optional toast format, or plain text that is copied as it
 * is. toCall returns an empty string at once, before the copy has run.
 */
package com.ixbetro.shell.listener.impl;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import org.json.JSONObject;

/**
 * 复制参数中的字符串到系统剪切板
 */
public class CopyStringListener implements IToCallListener {
	
	@SuppressLint("NewApi")
	@Override
	public String toCall(final String params) {
		// Clipboard access is posted to the main thread, and the final parameter lets the Runnable
		// capture it.
		IxbetroHelper.sendToMainThread(new Runnable() {
			
			@Override
			public void run() {
				ClipboardManager clipboardManager = (ClipboardManager) IxbetroHelper.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData;
				try {
					JSONObject jo = new JSONObject(params);
					String txt = jo.optString("txt");
					// When no label is given, the text itself is used as the clip label.
					String label = jo.optString("label", txt);
					String format = jo.optString("format");
					
					clipData = ClipData.newPlainText(label, txt);
					clipboardManager.setPrimaryClip(clipData);
					if (!StringUtil.isEmpty(format)) {
						// The text is the format's single argument, so "Copied %s" with txt "abc"
						// shows "Copied abc".
						MofangAPI.getCommonDelegate().showToast(String.format(format, txt), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					// Any failure, including input that is not JSON, copies the raw argument with
					// itself as the label.
					clipData = ClipData.newPlainText(params, params);
					clipboardManager.setPrimaryClip(clipData);
				}
			}
		});
		return "";
	}
}
