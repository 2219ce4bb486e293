/*
 * Reads the Wi-Fi MAC address through the application context's WifiManager and returns "" when
 * the manager, its connection info or the address is missing.
 */
package com.ixbetro.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAndIPAddress {
	private Context context;

	public MacAndIPAddress(Context context) {
		this.context = context;
	}

	/**
	 * WLAN的MAC地址，取不到时为""
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}
}
