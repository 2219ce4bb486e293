package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixbetro.shell.IxbetroCom;

import gameserver.GameServer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the activity named by -Dactivity, the game-server stand-in listens on
 * 127.0.0.1, and this plays the game: each line of -Dmessages (or standard input) is one message,
 * "ToShell_GetConfig uuid", sent through IxbetroCom's game entry. Calls that reach the game are
 * printed by the engine stand-in as "[game] ...". It also plays the device: the player allows the
 * runtime permissions, and alarms fire when their time comes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	private int toasts = 0;
	private Dialog dialog = null;
	private final Set<Notification> notifications = new HashSet<Notification>();

	@Test
	public void run() throws Exception {
		GameServer server = GameServer.start(18480);
		try {
			String name = System.getProperty("activity", "Ixbetro_KKKWanActivity");
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
			Class<? extends Activity> cls = Class.forName("com.synodex.slg.tank." + name).asSubclass(Activity.class);
			Robolectric.buildActivity(cls).setup();
			settle();
			String file = System.getProperty("messages");
			BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in) : new FileReader(file));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (line.trim().isEmpty()) {
					continue;
				}
				int space = line.indexOf(' ');
				System.out.println("> " + line);
				String ret = IxbetroCom.callShellFunction(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
				System.out.println("< \"" + ret + "\"");
				settle();
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the main looper and the shell's network threads run, fires due alarms, then prints what they showed. */
	private void settle() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (int i = 0; i < 40; i++) {
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				if (alarm.triggerAtTime <= System.currentTimeMillis()) {
					alarms.fireAlarm(alarm);
				}
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(25);
		}
		for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			if (notifications.add(posted)) {
				System.out.println("  notification: " + shadowOf(posted).getContentTitle() + " / " + shadowOf(posted).getContentText());
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog latest = ShadowDialog.getLatestDialog();
		if (latest != null && latest != dialog) {
			dialog = latest;
			System.out.println("  dialog: " + (latest instanceof AlertDialog ? shadowOf((AlertDialog) latest).getTitle() + " / " + shadowOf((AlertDialog) latest).getMessage() : latest));
		}
		for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
			System.out.println("  intent: " + intent);
		}
	}
}
