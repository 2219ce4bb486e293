/*
 * Passes the game's parameter unchanged to UpdateServiceChecker.getInstance().check and returns an
 * empty string.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.update.UpdateServiceChecker;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 游戏给出本地服务器ID后开始检查版本更新
 */
public class VersionUpdateCheckerListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		UpdateServiceChecker.getInstance().check(param);
		return "";
	}
}
