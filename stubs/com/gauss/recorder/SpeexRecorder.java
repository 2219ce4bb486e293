/*
 * Stand-in for the gauss voice library's recorder (microphone + Speex encoder, com.gauss.recorder).
 * No audio: start() checks RECORD_AUDIO and writes the start time into the file; stopping writes
 * the length in seconds there instead, which SpeexPlayer reads back.
 */
package com.gauss.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.gauss.RecorderListenerRegister;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SpeexRecorder {
	private final String fileName;
	private long startTime = 0;

	public SpeexRecorder(String fileName) {
		this.fileName = fileName;
	}

	public synchronized void start() {
		Context context = Cocos2dxActivity.getContext();
		if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			RecorderListenerRegister.notifyListener("recorderCancel", "", "permissionError");
			return;
		}
		long now = System.currentTimeMillis();
		if (write(String.valueOf(now))) {
			startTime = now;
		} else {
			RecorderListenerRegister.notifyListener("recorderCancel", "", null);
		}
	}

	/** (false, true) ends the recording and reports it; (false, false) cancels and deletes it. */
	public synchronized void setRecording(boolean isRecording, boolean send) {
		if (isRecording || startTime == 0) {
			return;
		}
		long seconds = Math.max(1, Math.round((System.currentTimeMillis() - startTime) / 1000.0));
		startTime = 0;
		if (send && write(String.valueOf(seconds))) {
			RecorderListenerRegister.notifyListener("recorderStop", fileName, Long.valueOf(seconds));
		} else {
			new File(fileName).delete();
			RecorderListenerRegister.notifyListener("recorderCancel", fileName, null);
		}
	}

	private boolean write(String text) {
		try {
			Files.write(new File(fileName).toPath(), text.getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
