/*
 * Answers read requests for named settings. Keys held in the instance map are checked first. Next,
 * uuid, imei and mac are taken from Config and the current activity. Any other name falls back to
 * Config's string value with an empty default. The map starts with four empty entries that the put
 * methods fill.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.DeviceUtil;
import com.ixbetro.util.MacAndIPAddress;

import java.util.HashMap;
import java.util.Map;

/**
 * 对外提供可读参数的接口
 * */
public class GetConfigListener implements IToCallListener {	
	/**
	 * A key stored here wins over the special names and Config entries, so putting "uuid" here
	 * would override the Config uuid.
	 */
	private Map<String, String> eventArgs;
	
	public GetConfigListener() {
		eventArgs = new HashMap<String, String>(4);
		eventArgs.put("appId", "");
		eventArgs.put("userId", "");
		eventArgs.put("channelId", "");
		eventArgs.put("gameName", "");
	}
	
	@Override
	public String toCall(String param) {
		return eventArgs.containsKey(param) ? eventArgs.get(param) 
				: "uuid".equals(param) ? Config.getInstance().uuid
				: "imei".equals(param) ? DeviceUtil.getImei(IxbetroHelper.getActivity())
				: "mac".equals(param) ? new MacAndIPAddress(IxbetroHelper.getActivity()).getLocalMacAddress()
				: Config.getInstance().getString(param, "");
	}
	
	public void putPushService(String key, String value) {
		eventArgs.put(key, value);
	}
	
	public void putGameName(String value) {
		eventArgs.put("gameName", value);
	}

}
