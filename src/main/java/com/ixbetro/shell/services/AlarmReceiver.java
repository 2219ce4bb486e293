/*
 * Turns an alarm broadcast back into a notification, reading the id, title and content extras that
 * AlarmUtil.setAlarm puts on the intent.
 */
package com.ixbetro.shell.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixbetro.shell.utils.NotifyUtil;

/**
 * 本地推送：闹钟到时显示通知（闹钟由 AlarmUtil 设置）
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.ixbetro.shell.services.alarmaction";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION.equals(intent.getAction())) {
			// A missing id extra falls back to 0; broadcasts with any other action are ignored.
			NotifyUtil.createNotification(context, intent.getIntExtra("id", 0), intent.getStringExtra("title"), intent.getStringExtra("content"));
		}
	}
}
