/*
 * Stand-in for the gauss voice library's listener register (com.gauss): one listener per event key
 * (recorderStop, recorderCancel, playStart, playStop, playError).
 */
package com.gauss;

import com.gauss.listener.IRecorderListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecorderListenerRegister {
	private static Map<String, IRecorderListener> listeners = new ConcurrentHashMap<String, IRecorderListener>();

	public static void registerListener(String key, IRecorderListener listener) {
		listeners.put(key, listener);
	}

	public static void unregisterListenerAll() {
		listeners.clear();
	}

	/** Calls the listener registered for key, if any. */
	public static void notifyListener(String key, String fileName, Object other) {
		IRecorderListener listener = listeners.get(key);
		if (listener != null) {
			listener.recorder(key, fileName, other);
		}
	}
}
