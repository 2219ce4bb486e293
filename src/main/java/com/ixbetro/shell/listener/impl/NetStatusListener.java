/*
 * Answers the game's query for the connection type with a short string, read from the system
 * ConnectivityManager through the helper's current activity.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;


/**
 * 当前网络类型："wifi"、"mobile"等，未连接时为"none"
 */
public class NetStatusListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		ConnectivityManager manager = (ConnectivityManager) IxbetroHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A missing network or one that is not connected gives "none"; any connected type other
		// than Wi-Fi, ethernet included, is reported as "mobile".
		return info == null || !info.isConnected() ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
