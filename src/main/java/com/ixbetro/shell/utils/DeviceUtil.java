/*
 * Reads the device ID from TelephonyManager and turns both a null result and a missing permission
 * into an empty string.
 */
package com.ixbetro.shell.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/**
	 * 设备IMEI，没有电话状态权限或取不到时为""
	 */
	public static String getImei(Context context) {
		try {
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
