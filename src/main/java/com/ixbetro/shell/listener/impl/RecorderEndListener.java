/*
 * Stops the current recording the same way the cancel listener does, but passes true as the second
 * setRecording argument, then clears the shared recorder field.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 结束录音，录音回调 recorderStop 上传录音
 */
public class RecorderEndListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		if (IxbetroHelper.recorderInstance != null) {
			IxbetroHelper.recorderInstance.setRecording(false, true);
			// A second end call finds null and does nothing.
			IxbetroHelper.recorderInstance = null;
		}
		return "";
	}
}
