/*
 * Reports, per manufacturer, whether the screen has a notch and how tall it is. getDeviceBrand
 * returns a code from the build manufacturer and brand text, and the caller then uses the matching
 * has and size methods. The has methods read a system feature or call vendor classes by
 * reflection, and they return false when those classes are absent or the call fails.
 */
package com.ixbetro.shell.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 刘海屏适配，按各厂商公开的接口判断；接口不存在时视为没有刘海
 */
public class NotchScreenUtil {

	/**
	 * 1 OPPO，2 华为（含荣耀），3 VIVO，其它 0
	 */
	public static int getDeviceBrand() {
		// Both fields are joined and lowercased in the English locale, so the contains checks
		// ignore case and are unaffected by locales such as Turkish.
		String brand = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ENGLISH);
		// Checks run in order, so text that contains two of the names returns the code of the
		// first match.
		if (brand.contains("oppo")) {
			return 1;
		} else if (brand.contains("huawei") || brand.contains("honor")) {
			return 2;
		} else if (brand.contains("vivo")) {
			return 3;
		}
		return 0;
	}

	public static boolean hasNotchInScreenAtOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/**
	 * OPPO公布的刘海高度（px）
	 */
	public static int getNotchSizeAtOppo() {
		// A fixed value, not read from the device.
		return 80;
	}

	public static boolean hasNotchInScreenAtHuawei(Context context) {
		try {
			Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			// invoke ignores its receiver when the method is static; any failure, including a
			// missing class, yields false.
			return (Boolean) util.getMethod("hasNotchInScreen").invoke(util);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * getNotchSize 返回 {宽, 高}，取高
	 */
	public static int getNotchSizeAtHuawei(Context context) {
		try {
			Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
			// Index 1 of the returned array is taken as the height; an array that is too short
			// throws and gives 0.
			return ((int[]) util.getMethod("getNotchSize").invoke(util))[1];
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean hasNotchInScreenAtVivo(Context context) {
		try {
			Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
			// 0x20 为刘海屏特性
			return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, 0x20);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * VIVO的刘海高度为27dp
	 */
	public static int getNotchSizeAtVivo(Context context) {
		// Converts 27 dp to pixels with rounding; for example, density 3.0 gives 81 + 0.5 = 81.5,
		// which is cast to 81.
		return (int) (27 * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
