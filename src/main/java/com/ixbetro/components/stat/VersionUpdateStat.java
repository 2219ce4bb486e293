/*
 * Sends a one-off updateVersion report with the current version, the new version and the download
 * type. The request is asynchronous and its reply is ignored, so nothing is stored or retried.
 */
package com.ixbetro.components.stat;

import com.ixbetro.util.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 版本更新统计，type 1 自动下载，2 手动下载
 */
public class VersionUpdateStat {

	/**
	 * type is sent as its decimal string; nothing here limits it to 1 or 2.
	 */
	public static void sendUpdateVersionToService(String url, String curVersion, String uuid, String gameKey, String qdKey, String newVersion, int type) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "updateVersion"));
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("gameKey", gameKey));
		params.add(new BasicNameValuePair("qdKey", qdKey));
		params.add(new BasicNameValuePair("curVersion", curVersion));
		params.add(new BasicNameValuePair("newVersion", newVersion));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		// The empty callback discards both the response code and the body.
		HttpConnection.create(url, params, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String responseData) {
			}
		}).exec(true);
	}
}
