/*
 * Fetches the login server list, picks a server entry by the id stored in the Cocos2dx
 * preferences, then fetches that server's resource list. exe() starts the chain; each HTTP
 * callback starts the next request, and a failed server-list request is retried once against a
 * backup URL. The raw response texts and the chosen server id are kept in static fields and read
 * through the getters. Each getter returns an empty string until its response has arrived and been
 * stored.
 */
package com.ixbetro.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.shell.utils.Log;
import com.ixbetro.util.HttpConnection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PreLoad {
	private static String _serverList = "";//服务器列表原文
	private static String _listJson = "";//资源列表原文
	private static String _serverId = "";//资源服务器ID
	
	private static void requestListJson(String resListUrl) {
		Log.i("PreLoad", "requestListJson ...BEGIN url=" + resListUrl);
		
		// The timestamp query makes each request URL unique so a cached copy is not returned.
		String url = resListUrl + "?t=" + System.currentTimeMillis();
		HttpConnection conn = HttpConnection.create(url, new HttpConnection.CallbackListener(){
			@Override
			public void callBack(int responseCode, String responseData) {
				if (200 == responseCode) {
					// On a non-200 answer the field keeps its previous value, an empty string on
					// the first run.
					_listJson = responseData;
					Log.i("PreLoad", "requestListJson SC_OK...END");
				} else {
					Log.e("PreLoad", "requestListJson ...END responseCode=" + responseCode);
				}
			}			
			
		});
		
		Map<String, String> headers = new HashMap<String, String>(1);
		headers.put("Accept-Encoding", "gzip, deflate");
		conn.setHeaders(headers);
		
		conn.exec(true);
	}

	private static void requestServerList(final String serverListUrl) {
		Log.i("PreLoad", "requestServerList ...BEGIN url=" + serverListUrl);
		
		final String url = serverListUrl + "?t=" + System.currentTimeMillis();
		HttpConnection conn = HttpConnection.create(url, new HttpConnection.CallbackListener(){
			@Override
			public void callBack(int responseCode, String responseData) {
				if (200 == responseCode) {
					_serverList = responseData;
					Log.i("PreLoad", "requestServerList SC_OK ...END");
					
					int serverId = getDefServerId();
					String listJsonUrl = getListJsonUrl(_serverList, serverId);
					if (null != listJsonUrl) {
						// The trimmed resUrl gets the path appended with no separator, so a resUrl
						// ending in a slash yields that path plus Resources/list.json.
						requestListJson(listJsonUrl.trim() + "Resources/list.json");
					} else {//错误的服务器列表
						Log.i("PreLoad", "requestServerList 错误的服务器列表！ ...END");
						// Clearing the stored text makes getServerList report no list when no
						// resUrl could be found.
						_serverList = "";
					}
				} else {
					Log.e("PreLoad", "requestServerList ...END responseCode=" + responseCode);
					
					// 主地址失败时改用备用地址，备用地址本身失败则不再重试
					String serverListUrl_Bak = Config.getInstance().getString("BackupLoginSettingUrl", "");
					if (!serverListUrl_Bak.equals(serverListUrl)) {
						requestServerList(serverListUrl_Bak);
					}
				}
			}			
		});
		
		Map<String, String> headers = new HashMap<String, String>(1);
		headers.put("Accept-Encoding", "gzip, deflate");
		conn.setHeaders(headers);
		
		conn.exec(true);
	}
	
	/**
	 * Returns the resUrl of the entry whose id matches, otherwise that of the first entry: with
	 * ids 5 and 7 and a stored id of 9, entry 5 is used and the server id becomes "5". An empty
	 * array gives null.
	 */
	private static String getListJsonUrl(String serverList, int serverId) {
		String resUrl = null;
		
		try {
			JSONObject jsonObj = new JSONObject(serverList);
			JSONArray arr = jsonObj.getJSONArray("serversList");
			for (int i = 0; i < arr.length(); ++i) {
				JSONObject json = arr.getJSONObject(i);
				int id = json.getInt("id");
				if (id == serverId) {
					resUrl = json.getString("resUrl");
					_serverId = String.valueOf(id);
					Log.i("PreLoad", "resUrl=" + resUrl);
					return resUrl;
				}
				else if(0 == i) {
					_serverId = String.valueOf(id);
					resUrl = json.getString("resUrl");
				}
			}
		} catch (JSONException e) {
			// The server id set from the first entry before the parse failure is kept, although
			// null is returned.
			resUrl = null;
			e.printStackTrace();
			Log.e("PreLoad", "getListJsonUrl Error! serverId=" + serverId, e);
		}
		
		Log.i("PreLoad", "resUrl=" + resUrl);
		return resUrl;
	}
	
	private static int getDefServerId() {
		// The answer may come before onCreating has run IxbetroHelper.init(), so the application's
		// context is used; a non-numeric stored value makes parseInt throw, and nothing here catches it.
		SharedPreferences defPref = GameApplication.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		String defServerId = defPref.getString("defServerId", "0");
		
		Log.i("PreLoad", "getDefServerId defServerId=" + defServerId);
		return Integer.parseInt(defServerId);
	}
	
	public static void exe() {
		Log.i("PreLoad", "exe ...BEGIN");
		
		String serverListUrl = Config.getInstance().getString("LoginSettingUrl", "");
		requestServerList(serverListUrl);
	}
	
	public static String getServerList() {
		return _serverList;
	}
	
	public static String getListJson() {
		return _listJson;
	}
	
	public static String getResUrlServerId() {
		return _serverId;
	}
}
