/*
 * Shows an exit dialog saying resource verification failed and the game must be restarted.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class DownloadResMd5ErrorListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.showExitDialog("提示", "资源校验失败，请重新启动游戏");
		return "";
	}
}
