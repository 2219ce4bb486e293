/*
 * Covers the version check and the two ways to fetch a newer APK: opening a download address in
 * the browser, or downloading it with progress reports and then starting the package installer.
 * Addresses carry {gameKey}, {channelKey} and {version} placeholders, which the shell is expected
 * to fill with tank, kkk and IxbetroHelper.newVersion. The test server serves /apk and /apk2, and
 * setFailing on either one drives the fallback cases.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixbetro.components.update.UpdateServiceChecker;
import com.synodex.slg.tank.Ixbetro_KKKWanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends ShellTestBase {
	/**
	 * Both addresses point at the test server; backupUrl is the /apk2 copy, expected to be used
	 * when the first download fails.
	 */
	private static final String AUTO = "{\"url\":\"http://127.0.0.1:18480/apk/{gameKey}-{channelKey}-{version}.apk\",\"backupUrl\":\"http://127.0.0.1:18480/apk2/{gameKey}-{channelKey}-{version}.apk\"}";

	/**
	 * Takes started activities off the queue until one has the APK MIME type, discarding the
	 * others on the way, so repeated calls while waiting never see the same intent twice.
	 */
	private Intent installer(Ixbetro_KKKWanActivity activity) {
		for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
			if ("application/vnd.android.package-archive".equals(intent.getType())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void newerVersionShowsTheUpdateDialogElseTheCheckEnds() {
		start(Ixbetro_KKKWanActivity.class);
		assertEquals(1, UpdateServiceChecker.getInstance().getServiceState());
		// A server id from the game starts the version check; while the server has no newer
		// version, the game only gets ToGame_EndCheckUpdate.
		call("ToShell_LocalServerId", "1005");
		waitForGameCall("ToGame_EndCheckUpdate");
		assertTrue(requestLike("GET /version?").contains("gameKey=tank&channelKey=kkk&version=1.0.0&serverId=1005"));
		// Once the server reports 1.0.10, the same message is expected to offer the update and to
		// store the version in IxbetroHelper.newVersion.
		server.setNewestVersion("1.0.10");
		call("ToShell_LocalServerId", "1005");
		waitFor(() -> gameCalls().stream().anyMatch(c -> c.startsWith("ToGame_ShowVersionUpdateDlg {\"version\":\"1.0.10\"")));
		assertEquals("1.0.10", IxbetroHelper.newVersion);
		assertEquals(3, UpdateServiceChecker.getInstance().getServiceState());
		IxbetroHelper.closeService();
		assertEquals(0, UpdateServiceChecker.getInstance().getServiceState());
	}

	@Test
	public void manualDownloadOpensTheFilledAddressInTheBrowser() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		IxbetroHelper.newVersion = "1.0.1";
		while (shadowOf(activity).getNextStartedActivity() != null);
		// The spaces around the address are expected to be trimmed and the placeholders filled,
		// giving tank-kkk-1.0.1.apk.
		call("ToShell_ManualDownload", "{\"url\":\" http://127.0.0.1:18480/apk/{gameKey}-{channelKey}-{version}.apk \"}");
		assertEquals("http://127.0.0.1:18480/apk/tank-kkk-1.0.1.apk", shadowOf(activity).getNextStartedActivity().getDataString());
		waitForRequest("POST /stat action=updateVersion");
		// The manual path posts updateVersion with type=2, while the auto path below posts type=1.
		assertTrue(requestLike("POST /stat action=updateVersion").endsWith("type=2"));
		// Text that is not JSON is expected to give the cannot-open-browser toast.
		call("ToShell_ManualDownload", "not json");
		assertEquals("无法打开浏览器", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void autoDownloadReportsProgressAndStartsTheInstaller() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		IxbetroHelper.newVersion = "1.0.1";
		call("ToShell_AutoDownload", AUTO);
		// The game is expected to get the download dialog, then progress messages ending in 100,
		// before the installer starts.
		waitForGameCall("ToGame_updateProgress 100");
		assertTrue(gameCalls().contains("ToGame_ShowDownloadDlg"));
		waitFor(() -> installer(activity) != null);
		assertTrue(requestLike("GET /apk/tank-kkk-1.0.1.apk") != null);
		assertTrue(requestLike("POST /stat action=updateVersion").endsWith("type=1"));
		// After the installer starts, a start step 2 is expected to be posted.
		waitFor(() -> server.requests().toString().contains("step=2&"));
	}

	@Test
	public void backupAddressIsTriedOnceThenTheGameHearsOfTheError() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		IxbetroHelper.newVersion = "1.0.1";
		// With /apk failing, one try on backupUrl (/apk2) is expected to succeed and still start
		// the installer.
		server.setFailing("/apk", true);
		call("ToShell_AutoDownload", AUTO);
		waitFor(() -> installer(activity) != null);
		assertTrue(requestLike("GET /apk2/tank-kkk-1.0.1.apk") != null);
		// With both addresses failing, the game is expected to get ToGame_DownloadError instead of
		// an installer.
		server.setFailing("/apk2", true);
		call("ToShell_AutoDownload", AUTO);
		waitForGameCall("ToGame_DownloadError");
	}
}
