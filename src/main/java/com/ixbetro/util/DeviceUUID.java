/*
 * Gives each install one random UUID, created on first use and kept in the private "device_uuid"
 * preferences; each obtain reads it again from there.
 */
package com.ixbetro.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 首次使用时生成随机UUID并保存，同一安装内保持不变
 */
public class DeviceUUID {
	private final String uuid;

	private DeviceUUID(Context context) {
		SharedPreferences setting = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
		String saved = setting.getString("uuid", null);
		if (saved == null) {
			saved = UUID.randomUUID().toString();
			setting.edit().putString("uuid", saved).commit();
		}
		uuid = saved;
	}

	/**
	 * Each call builds a new instance and reads preferences again; nothing is cached between
	 * calls.
	 */
	public static DeviceUUID obtain(Context context) {
		return new DeviceUUID(context);
	}

	public String getDeviceUUID() {
		return uuid;
	}
}
