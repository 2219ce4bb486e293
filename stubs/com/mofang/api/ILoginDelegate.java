/*
 * Stand-in for the game-service API (com.mofang.api): what the shell keeps of a login (the SDK's
 * login params, the game's server list and selected server, the player's info).
 */
package com.mofang.api;

import java.util.Map;

import org.json.JSONObject;

public interface ILoginDelegate {
	void setLoginParams(Map<String, String> params);

	/** null before an SDK login */
	Map<String, String> loginParams();

	void setServerList(String serverList);

	void setSelectServerId(int serverId);

	JSONObject getSelectServerInfo(int serverId);

	String getServerByKey(String key);

	void setPlayerInfo(String playerInfo);

	String getPlayerInfoByKey(String key);
}
