/*
 * Stops the recording held in IxbetroHelper.recorderInstance with setRecording(false, false) and
 * clears the field; with no recording, nothing happens.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 取消录音，录音文件被删除
 */
public class RecorderCancelListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		if (IxbetroHelper.recorderInstance != null) {
			IxbetroHelper.recorderInstance.setRecording(false, false);
			// Clearing the field turns a repeated cancel, or a later end, into a no-op.
			IxbetroHelper.recorderInstance = null;
		}
		return "";
	}
}
