/*
 * Starts the SDK login when the game asks: the login handler call is wrapped in a Runnable and
 * handed to IxbetroHelper.sendToMainThread instead of being run directly, and toCall returns ""
 * right away.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

/**
 * 调用渠道SDK的登录
 */
public class SDKLoginListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				MofangAPI.getLoginHandler().onLogin(new EventArgs());
			}
		});
		return "";
	}
}
