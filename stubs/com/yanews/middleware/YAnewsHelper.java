/*
 * Stand-in for the yanews report middleware (com.yanews.middleware). Its two switches are the JVM
 * properties "yanews.showNewsC" / "yanews.showNewsP" (default false); the rest only logs (tag
 * YAnewsHelper).
 */
package com.yanews.middleware;

import android.util.Log;

public class YAnewsHelper {
	private static final String TAG = "YAnewsHelper";

	public static boolean isShowNewsC() {
		return Boolean.getBoolean("yanews.showNewsC");
	}

	public static boolean isShowNewsP() {
		return Boolean.getBoolean("yanews.showNewsP");
	}

	public static void showNewsC() {
		Log.d(TAG, "showNewsC");
	}

	public static void addReport(String userId, String parentKey, String serverId, String roleName,
			String roleId, String roleLevel, String ext1, String ext2) {
		Log.d(TAG, "addReport userId=" + userId + " parentKey=" + parentKey + " serverId=" + serverId
				+ " roleName=" + roleName + " roleId=" + roleId + " roleLevel=" + roleLevel + " " + ext1
				+ " " + ext2);
	}
}
