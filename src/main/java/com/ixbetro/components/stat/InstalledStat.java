/*
 * Reports an install once per uuid, game, channel and version, and remembers it. isSaved tells
 * whether that combination was already accepted, and getOldVersion gives the last accepted
 * version. save posts an install action carrying the previous version. Only an HTTP 200 reply
 * marks the combination as saved and makes its version the next oldVersion, so a failed post
 * stores nothing and can be sent again.
 */
package com.ixbetro.components.stat;

import android.content.Context;

import com.ixbetro.util.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 安装统计：每个uuid/游戏/渠道/版本只报一次，服务器接受后记下并把该版本作为以后的旧版本
 */
public class InstalledStat {

	private static final String PREFS_FILE = "install_stat";

	/**
	 * The key joins the four fields with underscores; for example, uuid u1, game g, channel q and
	 * version 1.2 give u1_g_q_1.2_installed.
	 */
	private static String key(String uuid, String gameKey, String qdKey, String version) {
		return uuid + "_" + gameKey + "_" + qdKey + "_" + version + "_installed";
	}

	public static boolean isSaved(Context context, String uuid, String gameKey, String qdKey, String version) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getBoolean(key(uuid, gameKey, qdKey, version), false);
	}

	/**
	 * 上次报过安装的版本，从未安装过时为""
	 */
	public static String getOldVersion(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString("oldVersion", "");
	}

	/**
	 * The request runs with exec(true), the asynchronous form. The callback writes the saved flag
	 * and oldVersion in a single commit, so the two always change together.
	 */
	public static void save(String url, final Context context, final String uuid, final String gameKey, final String qdKey, final String version, int installType, String oldVersion) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "install"));
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("gameKey", gameKey));
		params.add(new BasicNameValuePair("qdKey", qdKey));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("installType", String.valueOf(installType)));
		params.add(new BasicNameValuePair("oldVersion", oldVersion));
		HttpConnection.create(url, params, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String responseData) {
				if (responseCode == HttpStatus.SC_OK) {
					context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
							.putBoolean(key(uuid, gameKey, qdKey, version), true)
							.putString("oldVersion", version).commit();
				}
			}
		}).exec(true);
	}
}
