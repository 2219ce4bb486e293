/*
 * Shows an exit dialog saying the server list could not be fetched and asking the player to check
 * the network.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class GetServerListFailListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.showExitDialog("提示", "获取服务器列表失败，请检查网络后重试");
		return "";
	}
}
