/*
 * Stand-in for the gauss voice library's player (Speex decoder + speaker, com.gauss.recorder).
 * No audio: it reads the length in seconds that SpeexRecorder wrote and waits that long.
 */
package com.gauss.recorder;

import com.gauss.RecorderListenerRegister;

import java.io.File;
import java.nio.file.Files;

public class SpeexPlayer {
	private final String fileName;
	private boolean stopped = false;

	public SpeexPlayer(String fileName) {
		this.fileName = fileName;
	}

	public void play() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long millis;
				try {
					millis = Long.parseLong(new String(Files.readAllBytes(new File(fileName).toPath()), "UTF-8").trim()) * 1000;
				} catch (Exception e) {
					RecorderListenerRegister.notifyListener("playError", fileName, null);
					return;
				}
				synchronized (SpeexPlayer.this) {
					if (stopped) {
						return;
					}
					RecorderListenerRegister.notifyListener("playStart", fileName, null);
					long end = System.currentTimeMillis() + millis;
					long left;
					try {
						while (!stopped && (left = end - System.currentTimeMillis()) > 0) {
							SpeexPlayer.this.wait(left);
						}
					} catch (InterruptedException e) {
					}
					if (stopped) {
						return;		// stop() has reported it
					}
					stopped = true;
				}
				RecorderListenerRegister.notifyListener("playStop", fileName, null);
			}
		}).start();
	}

	public synchronized void stop() {
		if (!stopped) {
			stopped = true;
			notifyAll();
			RecorderListenerRegister.notifyListener("playStop", fileName, null);
		}
	}
}
