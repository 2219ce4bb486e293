/*
 * Packs PreLoad's server list, resource list and resource server id into one JSON object string.
 * Each value is embedded as a string, not as parsed JSON, and the game's parameter is ignored.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.PreLoad;
import com.ixbetro.shell.listener.IToCallListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预加载的服务器列表、资源列表原文及资源服务器ID，未取到的项为""
 */
public class GetPreLoadDataListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		Map<String, String> data = new HashMap<String, String>(3);
		data.put("serverList", PreLoad.getServerList());
		data.put("listJson", PreLoad.getListJson());
		data.put("serverId", PreLoad.getResUrlServerId());
		return new JSONObject(data).toString();
	}
}
