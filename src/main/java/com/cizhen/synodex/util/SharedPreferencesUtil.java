/*
 * Stores one string under the given key in a private preferences file; apply() saves in the
 * background and reports no failure.
 */
package com.cizhen.synodex.util;

import android.content.Context;

public class SharedPreferencesUtil {

	public static void setString(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
