/*
 * Wraps android.util.Log so each message is prefixed with a fixed marker and a running number.
 * Nothing is logged when Config.getInstance() was null as the class loaded.
 */
package com.ixbetro.shell.utils;

import com.ixbetro.shell.Config;

import java.util.concurrent.atomic.AtomicLong;

public class Log {
	
	/**
	 * Evaluated once at class load, so later changes to Config do not switch logging on or off.
	 */
	public static final boolean enable = Config.getInstance() != null;
	/**
	 * Atomic, so messages from several threads still get distinct, increasing numbers; the first
	 * message logged gets 1.
	 */
	private static AtomicLong logIndex = new AtomicLong(0);
	
	public static void d(String tag, String msg) {
		if (enable){
			android.util.Log.d(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg);
		}
	}
	
	public static void e(String tag, String msg) {
		if (enable)
			android.util.Log.e(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg);
	}
	public static void e(String tag, String msg, Exception e) {
		if (enable)
			android.util.Log.e(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg, e);
	}
	public static void v(String tag, String msg) {
		if (enable)
			android.util.Log.v(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg);
	}
	public static void i(String tag, String msg) {
		if (enable)
			android.util.Log.i(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg);
	}
	public static void w(String tag, String msg) {
		if (enable)
			android.util.Log.w(tag, "TANK@ANDROID@"+ logIndex.addAndGet(1)+" " + msg);
	}
	

}
