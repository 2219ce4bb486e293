/*
 * Resets the account through IxbetroHelper.changeAccount, then starts a new login on the main
 * thread; the reply to the game is always empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

/**
 * 切换账号：清空登录状态后重新登录（isChangeAccount已置位，登录处理显示重新登录界面）
 */
public class ChangeAccountListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.changeAccount();
		IxbetroHelper.sendToMainThread(new Runnable() {
			@Override
			public void run() {
				MofangAPI.getLoginHandler().onLogin(new EventArgs());
			}
		});
		return "";
	}
}
