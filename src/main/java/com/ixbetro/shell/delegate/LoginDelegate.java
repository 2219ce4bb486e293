/*
 * Holds the login state for the SDK bridge: channel login parameters, the server list parsed from
 * JSON, the chosen server id and player info. Key lookups use optString, so a missing server or
 * key gives an empty string rather than an error.
 */
package com.ixbetro.shell.delegate;

import com.ixbetro.shell.utils.Log;
import com.mofang.api.ILoginDelegate;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK登录参数、游戏的服务器列表与所选服务器、玩家信息
 */
public class LoginDelegate implements ILoginDelegate {
	/**
	 * Null until setLoginParams is called; loginParams returns the same map reference that was
	 * stored.
	 */
	private Map<String, String> loginParams = null;
	private JSONArray serverList = new JSONArray();
	private int selectServerId = 0;
	private JSONObject playerInfo = new JSONObject();

	@Override
	public void setLoginParams(Map<String, String> params) {
		loginParams = params;
	}

	@Override
	public Map<String, String> loginParams() {
		return loginParams;
	}

	/**
	 * Takes {"serversList":[...]} as PreLoad reads it; bad JSON keeps the old list.
	 */
	@Override
	public void setServerList(String json) {
		try {
			serverList = new JSONObject(json).getJSONArray("serversList");
		} catch (JSONException e) {
			Log.e("LoginDelegate", "json 格式有误      json:" + json, e);
		}
	}

	@Override
	public void setSelectServerId(int serverId) {
		selectServerId = serverId;
	}

	/**
	 * An empty object when the id is not in the list.
	 */
	@Override
	public JSONObject getSelectServerInfo(int serverId) {
		for (int i = 0; i < serverList.length(); i++) {
			JSONObject server = serverList.optJSONObject(i);
			// optInt gives 0 for a missing or non-numeric id. An entry without an id therefore
			// matches serverId 0, which is also the initial selection.
			if (server != null && server.optInt("id") == serverId)
				return server;
		}
		return new JSONObject();
	}

	@Override
	public String getServerByKey(String key) {
		return getSelectServerInfo(selectServerId).optString(key);
	}

	@Override
	public void setPlayerInfo(String json) {
		try {
			// Invalid JSON is logged, and the previous player info stays in place.
			playerInfo = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("LoginDelegate", "json 格式有误      json:" + json, e);
		}
	}

	@Override
	public String getPlayerInfoByKey(String key) {
		return playerInfo.optString(key);
	}
}
