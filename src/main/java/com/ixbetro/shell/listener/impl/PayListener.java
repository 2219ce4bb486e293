/*
 * Turns a pay request from the game, given as a flat JSON object, into event arguments and passes
 * them to the pay handler.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值请求：JSON参数的每个键值交给充值处理
 */
public class PayListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		EventArgs args = new EventArgs();
		try {
			JSONObject json = new JSONObject(param);
			Iterator<String> keyIt = json.keys();
			while (keyIt.hasNext()) {
				String key = keyIt.next();
				// getString turns non-string values such as numbers into their text, so every
				// top-level value reaches the handler as a string.
				args.addEventData(key, json.getString(key));
			}
		} catch (JSONException e) {
			Log.e("PayListener", "json 格式有误      json:" + param, e);
			// Malformed JSON is only logged, and the pay handler is not called.
			return "";
		}
		MofangAPI.getPayHandler().onPay(args);
		return "";
	}
}
