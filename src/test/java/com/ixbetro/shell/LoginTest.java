/*
 * Robolectric tests for the login flow through the shell's game bridge, using ShellTestBase
 * helpers. Each test starts the activity, sends ToShell_ messages by name with a parameter, and,
 * where needed, sets the next SDK login status through CommonSdkManger. It then checks the ToGame_
 * calls, the SDK log lines, toasts, dialogs, recorded server requests and saved preferences.
 * waitFor blocks until a condition holds, and idle lets posted work run before a check.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;

import cn.kkk.commonsdk.CommonSdkManger;

import com.synodex.slg.tank.Ixbetro_KKKWanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ShellTestBase {
	/**
	 * One open server, id 1005, which login sends as the identity request's server; the player
	 * info test expects its name in the SDK extend data.
	 */
	static final String SERVERS = "{\"serversList\":[{\"id\":1005,\"name\":\"五服\",\"isOpenStat\":1}]}";

	/** The game's login: SDK login, its server list, then the bridge login on the server. */
	static void login(ShellTestBase test, int serverId) {
		// Waits for LoginSuccess before sending the server list, so the steps arrive in the game's
		// order.
		call("ToShell_SdkLogin", "");
		test.waitFor(() -> test.gameCalls().stream().anyMatch(c -> c.startsWith("ToGame_LoginSuccess")));
		call("ToShell_ServerListResult", SERVERS);
		call("ToShell_GetIdentity", String.valueOf(serverId));
		test.waitFor(() -> test.gameCalls().stream().anyMatch(c -> c.startsWith("ToGame_IdentityResult")));
	}

	private String sdkLog() {
		// All log lines under that tag joined into one string, so tests can search it and compare
		// the positions of lines.
		return ShadowLog.getLogsForTag("CommonSdkManger").toString();
	}

	@Test
	public void sdkLoginSendsLoginSuccessWithTheUser() {
		start(Ixbetro_KKKWanActivity.class);
		call("ToShell_SdkLogin", "");
		// The brace in the prefix requires the success message to carry a JSON object, whose user
		// id is checked next.
		waitFor(() -> gameCalls().stream().anyMatch(c -> c.startsWith("ToGame_LoginSuccess {")));
		assertTrue(gameCalls().toString().contains("\"userId\":\"kkk_10001\""));
	}

	@Test
	public void failedSdkLoginWaitsThenShowsLoginAgain() {
		start(Ixbetro_KKKWanActivity.class);
		// Status 1 makes the next SDK login fail; the test expects a progress dialog and, in the
		// log, the status=1 login view before the status=0 one.
		CommonSdkManger.getInstance().setNextLoginStatus(1);
		call("ToShell_SdkLogin", "");
		// The joined list starts with "[", so any match has an index of 1 or more.
		waitFor(() -> sdkLog().indexOf("showLoginView status=0") > 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(sdkLog().indexOf("showLoginView status=1") < sdkLog().indexOf("showLoginView status=0"));
	}

	@Test
	public void leavingSdkLoginReportsTheStepAndFinishes() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		// Status 2 should finish the activity; the test then expects a server request with step=7
		// and a call asking the game for local notification data.
		CommonSdkManger.getInstance().setNextLoginStatus(2);
		call("ToShell_SdkLogin", "");
		waitFor(activity::isFinishing);
		// The trailing & keeps step=7 from matching step=70 or similar.
		assertTrue(server.requests().toString().contains("step=7&"));
		assertTrue(gameCalls().contains("ToGame_GetLocalNotificationData"));
	}

	@Test
	public void bridgeLoginRecordsTheIdentityAndTellsTheGame() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		login(this, 1005);
		// requestLike returns the recorded request matching this text, or null when none does; the
		// user id must be the one from the SDK login.
		assertTrue(requestLike("POST /bridge/login serverId=1005&").contains("userId=kkk_10001"));
		// The expected identity is the saved channel key "parent", an underscore, and the SDK user
		// id.
		assertEquals("parent_kkk_10001", activity.getIdentityId());
		assertEquals(1005, activity.getServerId());
		assertEquals("parent", activity.getSharedPreferences("Kkkwan_ParentChannelKey_XML", Context.MODE_PRIVATE).getString("parentChannelKey", ""));
		assertTrue(sdkLog().contains("sysUserId kkk_10001"));
		// The last check waits, so the flag may be set by work that runs after login returns.
		waitFor(() -> IxbetroHelper.isGameStat);
	}

	@Test
	public void identityNeedsAServerAndAnSdkLogin() {
		start(Ixbetro_KKKWanActivity.class);
		// Clearing the login params makes the second identity call behave as if no SDK login took
		// place.
		com.mofang.api.MofangAPI.getLoginDelegate().setLoginParams(null);
		// An empty server id gives the choose-a-server toast; a server id without login params
		// gives the log-in-again toast, opens the login view, and sends no bridge login.
		call("ToShell_GetIdentity", "");
		idle(10);
		assertEquals("请选择服务器！", ShadowToast.getTextOfLatestToast());
		call("ToShell_GetIdentity", "1005");
		idle(10);
		assertEquals("请重新登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(sdkLog().contains("showLoginView"));
		assertTrue(requestLike("POST /bridge/login") == null);
	}

	@Test
	public void firstPlayerInfoAfterLoginIsReportedOnce() {
		start(Ixbetro_KKKWanActivity.class);
		login(this, 1005);
		call("ToShell_PlayerInfo", "{\"playerName\":\"tom\",\"playerId\":\"77\",\"lvl\":\"9\",\"vipLvl\":\"2\"}");
		// This level-10 call must not reach the SDK, because extend data is sent only for the
		// first player info after login.
		call("ToShell_PlayerInfo", "{\"playerName\":\"tom\",\"playerId\":\"77\",\"lvl\":\"10\",\"vipLvl\":\"2\"}");
		assertTrue(sdkLog().contains("sendExtendData CommonSdkExtendData{roleId=77, roleName=tom, roleLevel=9, vipLevel=2, serverId=1005, serverName=五服}"));
		assertFalse(sdkLog().contains("roleLevel=10"));
		// The parent channel key saved during login must also appear in the YAnewsHelper log.
		assertTrue(ShadowLog.getLogsForTag("YAnewsHelper").toString().contains("parentKey=parent"));
	}

	@Test
	public void changeAccountResetsAndOpensTheReloginView() {
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		login(this, 1005);
		// Changing account must tell the game, clear the identity to "" and open the relogin view.
		call("ToShell_ChangeAccount", "");
		idle(10);
		assertTrue(gameCalls().contains("ToGame_ChangeAccount"));
		assertEquals("", activity.getIdentityId());
		assertTrue(sdkLog().contains("showReLogionView"));
	}
}
