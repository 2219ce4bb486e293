package com.ixbetro.shell;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gameserver.GameServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game's part: starts an activity, sends it messages, reads what reached the game. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
	protected GameServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void startServer() throws Exception {
		server = GameServer.start(18480);
		stdout = System.out;
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(String line) {
				super.println(line);
				stdout.println(line);
			}
		});
		IxbetroHelper.isGameStat = false;
		IxbetroHelper.isPostedData = false;
		IxbetroHelper.isChangeAccount = false;
		IxbetroHelper.newVersion = "";
	}

	@After
	public void stopServer() {
		System.setOut(stdout);
		server.stop();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		T activity = Robolectric.buildActivity(cls).setup().get();
		idle(500);
		return activity;
	}

	protected static String call(String message, String param) {
		return IxbetroCom.callShellFunction(message, param);
	}

	/** Lines "name param" of every call that reached the game so far. */
	protected List<String> gameCalls() {
		List<String> calls = new ArrayList<String>();
		for (String line : out.toString().split("\n")) {
			if (line.startsWith("[game] ")) {
				calls.add(line.substring(7).trim());
			}
		}
		return calls;
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper (and lets worker threads run) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 200; i++) {
				if (condition.call()) {
					return;
				}
				idle(50);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	protected void waitForGameCall(String call) {
		waitFor(() -> gameCalls().contains(call));
	}

	protected void waitForRequest(String start) {
		waitFor(() -> requestLike(start) != null);
	}

	/** The first request the server got that starts with the text, or null. */
	protected String requestLike(String start) {
		for (String request : server.requests()) {
			if (request.startsWith(start)) {
				return request;
			}
		}
		return null;
	}
}
