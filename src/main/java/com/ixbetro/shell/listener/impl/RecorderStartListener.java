/*
 * Starts a new recording into a time-named .spx file under the recorder folder on external
 * storage, and keeps the recorder in IxbetroHelper.recorderInstance, where the end and cancel
 * listeners look for it.
 */
package com.ixbetro.shell.listener.impl;

import com.gauss.recorder.SpeexRecorder;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

import java.io.File;

/**
 * 开始录音，录音文件存放在 <外部存储>/<包名>/recorder/ 下
 */
public class RecorderStartListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		File dir = new File(IxbetroHelper.getExtStoragePath() + "/recorder");
		// mkdirs returns false when the folder already exists; its result is ignored, so both
		// cases go on to create the recorder.
		dir.mkdirs();
		SpeexRecorder recorder = new SpeexRecorder(new File(dir, System.currentTimeMillis() + ".spx").getPath());
		IxbetroHelper.recorderInstance = recorder;
		recorder.start();
		return "";
	}
}
