/*
 * Covers voice chat: recording with the microphone permission, upload to the test server's
 * /voice/upload, playback of an uploaded clip, and switching audio output on the proximity sensor.
 * recorded drives one start and end cycle, then pulls the clip's address out of the JSON the game
 * receives in ToGame_RecorderData. The permission is granted on the application through
 * Robolectric before the activity starts, except where a refused recording is tested.
 */
package com.ixbetro.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;

import com.synodex.slg.tank.Ixbetro_KKKWanActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

public class VoiceTest extends ShellTestBase {
	private void grantMicrophone() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
	}

	private String recorded() throws Exception {
		call("ToShell_RecorderStart", "");
		call("ToShell_RecorderEnd", "");
		// waitFor idles the looper and sleeps in turns until the data message has reached the
		// game.
		waitFor(() -> gameCalls().stream().anyMatch(c -> c.startsWith("ToGame_RecorderData")));
		String data = gameCalls().stream().filter(c -> c.startsWith("ToGame_RecorderData")).findFirst().get();
		// The game call line is "ToGame_RecorderData <json>", so the JSON starts after the first
		// space.
		return new JSONObject(data.substring(data.indexOf(' ') + 1)).getString("url");
	}

	@Test
	public void recordingIsUploadedAndTheGameGetsItsAddress() throws Exception {
		grantMicrophone();
		start(Ixbetro_KKKWanActivity.class);
		assertTrue(recorded().startsWith("http://127.0.0.1:18480/voice/"));
		// Even an immediate start and end is expected to be uploaded as seconds=1, and the request
		// line ends with its size in bytes.
		assertTrue(requestLike("POST /voice/upload?seconds=1 ").endsWith(" bytes"));
		// Resend is expected to upload the last recording again, which makes two uploads.
		call("ToShell_RecorderResend", "");
		waitFor(() -> server.requests().stream().filter(r -> r.startsWith("POST /voice/upload")).count() == 2);
	}

	@Test
	public void cancelledOrRefusedRecordingSendsNothing() {
		start(Ixbetro_KKKWanActivity.class);
		// Without the microphone permission, a toast asks for recording to be allowed, and the
		// game is still sent ToGame_RecorderSendToServer.
		call("ToShell_RecorderStart", "");
		idle(10);
		assertEquals("请开启录音权限", ShadowToast.getTextOfLatestToast());
		assertTrue(gameCalls().contains("ToGame_RecorderSendToServer"));

		grantMicrophone();
		call("ToShell_RecorderStart", "");
		// A cancelled recording is expected to upload nothing, even after 500 ms of idle.
		call("ToShell_RecorderCancel", "");
		idle(500);
		assertEquals(null, requestLike("POST /voice/upload"));
	}

	@Test
	public void pausingMidRecordingSendsIt() {
		grantMicrophone();
		ActivityController<Ixbetro_KKKWanActivity> controller = Robolectric.buildActivity(Ixbetro_KKKWanActivity.class).setup();
		call("ToShell_RecorderStart", "");
		// Pausing the activity mid-recording is expected to tell the game and to send the
		// recording to the server.
		controller.pause();
		assertTrue(gameCalls().contains("ToGame_RecorderSendToServer"));
		waitForRequest("POST /voice/upload");
	}

	@Test
	public void playFetchesTheVoiceAndTellsStartAndEnd() throws Exception {
		grantMicrophone();
		start(Ixbetro_KKKWanActivity.class);
		// Plays the clip just uploaded; stopping it is expected to produce ToGame_RecorderPlayEnd.
		call("ToShell_RecorderPlay", recorded());
		waitForGameCall("ToGame_RecorderPlayStart");
		call("ToShell_RecorderPlayStop", "");
		waitForGameCall("ToGame_RecorderPlayEnd");

		// An address the server does not have gives ToGame_DownloadRecorderFailed followed by that
		// same address.
		call("ToShell_RecorderPlay", "http://127.0.0.1:18480/voice/404");
		waitForGameCall("ToGame_DownloadRecorderFailed http://127.0.0.1:18480/voice/404");
		// A path that is not an http address is expected to be treated as a local file; a missing
		// file gives ToGame_RecorderPlayError.
		call("ToShell_RecorderPlay", "/no/such/file.spx");
		waitForGameCall("ToGame_RecorderPlayError");
		// The last ToGame_RecorderPlayEnd must sit just before the first ToGame_RecorderPlayError,
		// so the error is expected to follow a play end.
		assertTrue(gameCalls().lastIndexOf("ToGame_RecorderPlayEnd") == gameCalls().indexOf("ToGame_RecorderPlayError") - 1);
	}

	@Test
	public void proximitySwitchesBetweenEarpieceAndSpeaker() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// A maximum range of 5 lets a reading of 0 count as near and a reading of 5 count as far.
		shadowOf(proximity).setMaximumRange(5);
		shadowOf(sensors).addSensor(proximity);
		Ixbetro_KKKWanActivity activity = start(Ixbetro_KKKWanActivity.class);
		// A near reading is expected to switch output to the earpiece, with the audio mode set to
		// in-communication and the game told ToGame_AudioInCall.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build());
		assertTrue(gameCalls().contains("ToGame_AudioInCall"));
		assertEquals(AudioManager.MODE_IN_COMMUNICATION, activity.audioManager.getMode());
		// A far reading, equal to the maximum range, is expected to turn the speakerphone back on
		// and tell the game ToGame_AudioNormal.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5}).build());
		assertTrue(gameCalls().contains("ToGame_AudioNormal"));
		assertTrue(activity.audioManager.isSpeakerphoneOn());
	}
}
