/*
 * Passes the server list string from the game to the login delegate unchanged; the login test
 * sends it as JSON with a serversList array.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.MofangAPI;

/**
 * 保存游戏获取到的服务器列表
 */
public class ServerListResultListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		MofangAPI.getLoginDelegate().setServerList(param);
		return "";
	}
}
