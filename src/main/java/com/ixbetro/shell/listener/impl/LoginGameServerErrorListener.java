/*
 * Handles the game's report that logging in to the game server failed by passing a title and a
 * check-your-network message to IxbetroHelper.showExitDialog.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class LoginGameServerErrorListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.showExitDialog("提示", "登录游戏服务器失败，请检查网络后重试");
		return "";
	}
}
