/*
 * Schedules one-shot wake-up alarms that broadcast to a given receiver class with an id, title and
 * content, and records each scheduled id in a private preferences set. cancelAllAlarm rebuilds a
 * matching PendingIntent for each recorded id, cancels it, and then drops the whole set. Both
 * methods must therefore be given the same receiver class and action.
 */
package com.ixbetro.shell.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地推送的闹钟；设置过的id存在SharedPreferences里，以便全部取消
 */
public class AlarmUtil {
	private static final String PREFS = "ixbetro_alarm";
	private static final String IDS = "ids";

	public static void setAlarm(Context context, Class<?> receiver, String action, int id, long triggerAtMillis, String title, String content) {
		Intent intent = new Intent(context, receiver);
		intent.setAction(action);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		// The id doubles as the request code, so each id gets its own PendingIntent; scheduling
		// the same id again replaces the earlier alarm, and FLAG_UPDATE_CURRENT gives it the new
		// extras.
		PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);

		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// The set from getStringSet is copied before adding because the instance it returns must
		// not be modified.
		Set<String> ids = new HashSet<String>(sp.getStringSet(IDS, new HashSet<String>()));
		ids.add(String.valueOf(id));
		sp.edit().putStringSet(IDS, ids).commit();
	}

	public static void cancelAllAlarm(Context context, Class<?> receiver, String action) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (String id : sp.getStringSet(IDS, new HashSet<String>())) {
			// extras do not take part in matching, so the same class, action and id find the alarm
			Intent intent = new Intent(context, receiver);
			intent.setAction(action);
			// Ids are stored as strings and parsed back here; for example, id 3 is kept as "3".
			am.cancel(PendingIntent.getBroadcast(context, Integer.parseInt(id), intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		// Every stored id is dropped, including ids of alarms that have already fired; commit
		// writes synchronously.
		sp.edit().remove(IDS).commit();
	}
}
