/*
 * Null-safe string checks: empty means null or zero length, and a number is one or more ASCII
 * digits, so "-1" fails.
 */
package com.ixbetro.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否为非负整数，如"12"
	 */
	public static boolean isNumber(String str) {
		return !isEmpty(str) && str.matches("\\d+");
	}
}
