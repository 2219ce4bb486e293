/*
 * Covers what the activity does at start-up. This includes the three logo steps and closing the
 * logo on the game's request, the low-resolution dialog, install and start-step statistics with
 * retry, and the preload of the server list and resources. It also covers config answers and the
 * two permission paths: the shell's own request code 10001 and the channel SDK's 30001. Each test
 * relies on ShellTestBase having started the test server on port 18480 and reset the IxbetroHelper
 * flags.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.EldeZo.uc.R;
import com.ixbetro.components.stat.InstalledStat;
import com.ixbetro.components.stat.StepStat;
import com.synodex.slg.tank.Ixbetro_KKKWanActivity;
import com.synodex.slg.tank.Ixbetro_UCActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StartUpTest extends ShellTestBase {

	@Test
	public void logoRunsOneTwoThreeAndClosesWhenTheGameAsks() {
		Ixbetro_KKKWanActivity shown = start(Ixbetro_KKKWanActivity.class);
		String steps = ShadowLog.getLogsForTag("BaseActivity").toString();
		// indexOf over the joined log entries checks the order: logo 1 before logo 2 before logo
		// 3.
		assertTrue(steps.indexOf("_showLogo1") < steps.indexOf("_showLogo2") && steps.indexOf("_showLogo2") < steps.indexOf("_showLogo3"));
		ImageView logo = shown.getLogoView().findViewById(R.id.imgLogo);
		// After start's 500 ms idle, the image shown is expected to be the third logo, and the
		// game has not yet been told that the logo closed.
		assertEquals(R.drawable.ixbetro_logo3, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertFalse(gameCalls().contains("ToGame_LogoClosed"));

		// Robolectric plays the whole pulse at its first idle, so the game's close is queued before it.
		ActivityController<Ixbetro_KKKWanActivity> closed = Robolectric.buildActivity(Ixbetro_KKKWanActivity.class).create();
		// The close message is posted rather than called directly, so it runs only once the looper
		// idles after resume.
		new Handler(Looper.getMainLooper()).post(() -> call("ToShell_ToCloseLogo", ""));
		closed.start().resume().visible();
		waitForGameCall("ToGame_LogoClosed");
		assertEquals(View.GONE, closed.get().getLogoView().getVisibility());
		// The UC activity is expected to have no logo view at all.
		assertNull(start(Ixbetro_UCActivity.class).getLogoView());
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land-mdpi")
	public void smallScreenGetsTheForbidDialog() {
		start(Ixbetro_KKKWanActivity.class);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("分辨率过低"));
	}

	@Test
	public void firstStartPostsInstallAndStartStepOnce() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		// The uuid from Config, together with game key tank, channel kkk and version 1.0.0, keys
		// the locally saved install flag and step.
		String uuid = com.ixbetro.shell.Config.getInstance().uuid;
		waitFor(() -> InstalledStat.isSaved(activity, uuid, "tank", "kkk", "1.0.0") && StepStat.getSavedStep(activity, uuid, "tank", "kkk", "1.0.0") == 1);
		assertTrue(requestLike("POST /stat action=install").contains("installType=1"));
		assertTrue(requestLike("POST /stat action=startStep").contains("step=1&"));
		start(Ixbetro_KKKWanActivity.class);
		idle(1000);
		// The total is two /stat posts, install and start step 1, both from the first start; the
		// second start is expected to add none because both are already saved.
		assertEquals(2, server.requests().stream().filter(r -> r.startsWith("POST /stat")).count());
	}

	@Test
	public void failedStatisticsArePostedAgainOnTheNextStart() {
		// With /stat failing, the first install post is expected not to count as done, so the next
		// start sends it again and the total reaches two install requests.
		server.setFailing("/stat", true);
		start(Ixbetro_KKKWanActivity.class);
		waitForRequest("POST /stat action=install");
		server.setFailing("/stat", false);
		start(Ixbetro_KKKWanActivity.class);
		waitFor(() -> server.requests().stream().filter(r -> r.startsWith("POST /stat action=install")).count() == 2);
	}

	@Test
	public void playerStepsArePostedByKind() {
		start(Ixbetro_KKKWanActivity.class);
		waitForRequest("POST /stat action=startStep");
		// A plain number such as 11 is expected to be posted as a start step.
		call("ToShell_PlayerStep", "11");
		waitFor(() -> requestLike("POST /stat action=startStep").contains("step=1&") && server.requests().toString().contains("step=11&"));
		// The "x,version" form is expected to post step 3 with that resource version.
		call("ToShell_PlayerStep", "x,1.0.3");
		waitFor(() -> server.requests().toString().contains("step=3&resVersion=1.0.3"));
		// This is sent while IxbetroHelper.isGameStat is still false (ShellTestBase resets it), so
		// no request should carry step 101.
		call("ToShell_PlayerStep", "101");
		IxbetroHelper.isGameStat = true;
		// With the flag on, 102 is expected to go out as action=gameStep rather than startStep.
		call("ToShell_PlayerStep", "102");
		waitForRequest("POST /stat action=gameStep");
		assertTrue(requestLike("POST /stat action=gameStep").contains("step=102"));
		assertFalse(server.requests().toString().contains("step=101"));
	}

	@Test
	public void preloadFetchesTheFirstServersResourceList() throws Exception {
		start(Ixbetro_KKKWanActivity.class);
		// Without any game message, preload is expected to fetch the list.json of server 1001, the
		// first server in the list.
		waitForRequest("GET /res/1001/Resources/list.json");
		// The quotes are matched backslash-escaped, as they appear inside a JSON string value, so
		// this waits for the nested data to name server 1001.
		waitFor(() -> call("ToShell_GetPreLoadData", "").contains("\\\"serverId\\\":\\\"1001\\\""));
		JSONObject data = new JSONObject(call("ToShell_GetPreLoadData", ""));
		assertEquals("1001", data.getString("serverId"));
		// serverList is kept as text, and that text should contain the list's serversList key.
		assertTrue(data.getString("serverList").contains("serversList"));
	}

	@Test
	public void preloadFallsBackToTheBackupListAndKeepsTheSavedServer() throws Exception {
		// With /serverList failing, the backup list is expected to be fetched instead, and the
		// defServerId 1005 saved in Cocos2dxPrefsFile should win over the list's first server.
		server.setFailing("/serverList", true);
		GameApplication.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putString("defServerId", "1005").commit();
		start(Ixbetro_KKKWanActivity.class);
		waitForRequest("GET /res/1005/Resources/list.json");
		assertTrue(requestLike("GET /serverListBackup?t=") != null);
		waitFor(() -> new JSONObject(call("ToShell_GetPreLoadData", "")).getString("serverId").equals("1005"));
	}

	@Test
	public void configAnswersMetaDataDeviceAndNetwork() {
		start(Ixbetro_KKKWanActivity.class);
		// Game_Key is expected to answer tank, and uuid should match Config's value; its length of
		// 36 is the length of a hyphenated UUID string.
		assertEquals("tank", call("ToShell_GetConfig", "Game_Key"));
		assertEquals(call("ToShell_GetConfig", "uuid"), com.ixbetro.shell.Config.getInstance().uuid);
		assertEquals(36, call("ToShell_GetConfig", "uuid").length());
		// imei and unknown keys both answer with an empty string rather than null.
		assertEquals("", call("ToShell_GetConfig", "imei"));
		assertEquals("", call("ToShell_GetConfig", "no_such_key"));
		// The network Robolectric reports by default is expected to read as mobile.
		assertEquals("mobile", call("ToShell_NetStatus", ""));
		call("ToShell_Logger", "hello from the game");
		// ToShell_Logger is expected to log the game's text under tag Game.
		assertTrue(ShadowLog.getLogsForTag("Game").toString().contains("hello from the game"));
	}

	@Test
	public void deniedPermissionIsAskedAgainOnceOrWarnsWithRationale() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		// Start is expected to request four permissions under request code 10001.
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(4, asked.length);
		// After the first denial the activity asks again, so a new request is recorded.
		activity.onRequestPermissionsResult(10001, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0, 0});
		Object again = shadowOf(activity).getLastRequestedPermission();
		activity.onRequestPermissionsResult(10001, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0, 0});
		// After the second denial with no rationale to show, there is no new request, so the last
		// request is the same object.
		assertSame(again, shadowOf(activity).getLastRequestedPermission());
		// Discards the next started activity, if any, so the final check reads the one started by
		// the dialog button.
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		// With a rationale to show for RECORD_AUDIO, the third denial is expected to bring up a
		// warning dialog whose positive button opens the app's settings page.
		activity.onRequestPermissionsResult(10001, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0, 0});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("警告", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void channelPermissionCheckGoesThroughTheSdk() {
		// The loop after start empties the queue of started activities, so the settings intent
		// checked later is the first one in it.
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		while (shadowOf(activity).getNextStartedActivity() != null);
		String[] kkk = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
		// Code 30001 is the channel SDK's checkPermission path; with a rationale to show, only the
		// denied RECORD_AUDIO is expected to be asked for again.
		activity.onRequestPermissionsResult(30001, kkk, new int[] {PackageManager.PERMISSION_DENIED, 0, 0});
		assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
		// When RECORD_AUDIO is denied again with no rationale, the app settings page is expected
		// to open, followed by a toast asking for the game's required permissions.
		activity.onRequestPermissionsResult(30001, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		idle(100);
		assertEquals("请允许申请游戏必要权限", ShadowToast.getTextOfLatestToast());
	}
}
