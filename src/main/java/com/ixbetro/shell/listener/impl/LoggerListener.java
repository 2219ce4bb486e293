/*
 * Writes the game's text at debug level under the tag Game and returns an empty reply.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;

/**
 * 游戏的日志写入外壳日志
 */
public class LoggerListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		Log.d("Game", param);
		return "";
	}
}
