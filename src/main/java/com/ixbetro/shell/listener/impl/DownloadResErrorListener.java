/*
 * Shows an exit dialog saying the resource download failed and asking the player to check the
 * network.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class DownloadResErrorListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.showExitDialog("提示", "资源下载失败，请检查网络后重试");
		return "";
	}
}
