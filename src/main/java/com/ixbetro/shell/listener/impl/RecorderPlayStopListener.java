/*
 * Stops the player kept in IxbetroHelper.speexPlayer and clears the field, so a later stop finds
 * nothing to stop.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 停止播放录音
 */
public class RecorderPlayStopListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		if (IxbetroHelper.speexPlayer != null) {
			IxbetroHelper.speexPlayer.stop();
			IxbetroHelper.speexPlayer = null;
		}
		return "";
	}
}
