/*
 * Wraps a single runtime broadcast receiver for screen-on and screen-off and forwards just those
 * two actions to a ScreenStatusListener. registerScreenListener creates and registers the receiver
 * with the stored context, and unregisterScreenListener removes it and clears the field, so the
 * two calls are meant to be made in pairs.
 */
package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏、锁屏广播。构造时只保存context（Activity可能尚未onCreate），注册在registerScreenListener里
 */
public class ScreenObserverService {
	private Context context;
	private BroadcastReceiver receiver = null;

	public interface ScreenStatusListener {
		void on();

		void off();
	}

	public ScreenObserverService(Context context) {
		this.context = context;
	}

	/**
	 * Call once for each unregisterScreenListener; the field holds only the most recent receiver.
	 */
	public void registerScreenListener(final ScreenStatusListener listener) {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					listener.on();
				} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					listener.off();
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, filter);
	}

	public void unregisterScreenListener() {
		// The null check makes unregistering before registering, or unregistering twice, do
		// nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
