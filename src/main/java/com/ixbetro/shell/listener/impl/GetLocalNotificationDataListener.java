/*
 * Schedules one AlarmReceiver alarm per array item, keyed by the item's id, to fire time seconds
 * from now.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.GameApplication;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.services.AlarmReceiver;
import com.ixbetro.shell.utils.AlarmUtil;
import com.ixbetro.shell.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置本地推送：[{id, time(从现在起的秒数), title, content}, ...]，每项一个闹钟
 */
public class GetLocalNotificationDataListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		try {
			JSONArray array = new JSONArray(param);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// Example: time 3600 gives now plus 3,600,000 ms. A malformed item stops the loop
				// there, and the alarms already set for earlier items are kept.
				AlarmUtil.setAlarm(GameApplication.getContext(), AlarmReceiver.class, AlarmReceiver.ACTION, item.getInt("id"),
						System.currentTimeMillis() + item.getLong("time") * 1000, item.getString("title"), item.getString("content"));
			}
		} catch (JSONException e) {
			Log.e("GetLocalNotificationDataListener", "json 格式有误      json:" + param, e);
		}
		return "";
	}
}
