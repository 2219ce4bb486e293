/*
 * Checks that local-notification data sent by the game becomes scheduled alarms, and that a fired
 * alarm posts a system notification with the given title and text. It uses the ShellTestBase
 * helpers: start launches the activity, call sends a ToShell_ message, idle runs the main looper,
 * and gameCalls reads what was sent back to the game. The steps run in order: alarms are
 * scheduled, one is fired, then finish is expected to clear them all and ask the game for fresh
 * data.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.synodex.slg.tank.Ixbetro_KKKWanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends ShellTestBase {
	@Test
	public void gameNotificationsBecomeAlarmsThatPostNotifications() throws Exception {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		long now = System.currentTimeMillis();
		// Two entries with times of 60 and 3600, given in seconds; each is expected to become one
		// scheduled alarm.
		call("ToShell_SendLocalNotificationData", "[{\"id\":1,\"time\":60,\"title\":\"兵营\",\"content\":\"升级完成\"},{\"id\":2,\"time\":3600,\"title\":\"体力\",\"content\":\"体力已满\"}]");
		assertEquals(2, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
		// The nearest alarm is the 60-second one, so its trigger time minus now should be 60 000
		// ms, with 5 s of slack for the time spent starting the activity.
		assertTrue(Math.abs(first.triggerAtTime - now - 60000) < 5000);

		first.operation.send();
		// Runs the main looper so whatever the alarm starts can run before notification id 1 is
		// looked up.
		idle(10);
		Notification posted = shadowOf(notifications).getNotification(1);
		assertEquals("兵营", shadowOf(posted).getContentTitle().toString());
		assertEquals("升级完成", shadowOf(posted).getContentText().toString());

		activity.finish();
		// finish is expected to cancel every pending alarm, which takes the count from 2 to 0, and
		// to ask the game to resend its notification data.
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertTrue(gameCalls().contains("ToGame_GetLocalNotificationData"));
		// The game answers after finish(); the activity is not destroyed yet.
		call("ToShell_SendLocalNotificationData", "[{\"id\":3,\"time\":60,\"title\":\"兵营\",\"content\":\"升级完成\"}]");
		// Only the one new entry is scheduled, so the count goes from 0 to 1.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
