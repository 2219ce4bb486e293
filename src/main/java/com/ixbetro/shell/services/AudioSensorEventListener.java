/*
 * Switches audio routing from proximity sensor readings. Near sets communication mode with the
 * speaker off, and far sets normal mode with the speaker on. Each switch also sends the game
 * AudioInCall or AudioNormal, and inCall keeps the last state so only changes act.
 */
package com.ixbetro.shell.services;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.ToCallGame;

/**
 * 距离传感器：贴近耳朵时用听筒播放，离开时恢复扬声器，状态变化时通知游戏
 */
public class AudioSensorEventListener implements SensorEventListener {
	private final BaseActivity activity;
	/**
	 * Starts false, so a first far reading changes nothing and a first near reading switches to
	 * the earpiece.
	 */
	private boolean inCall = false;

	public AudioSensorEventListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Many proximity sensors report only zero or their maximum range, so any reading below the
		// maximum counts as near; for example, 0 of 5 is near and 5 of 5 is far.
		boolean near = event.values[0] < event.sensor.getMaximumRange();
		if (near == inCall) {
			return;
		}
		inCall = near;
		if (near) {
			activity.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			activity.audioManager.setSpeakerphoneOn(false);
			IxbetroCom.callGameFunction(ToCallGame.AudioInCall, "");
		} else {
			activity.audioManager.setMode(AudioManager.MODE_NORMAL);
			activity.audioManager.setSpeakerphoneOn(true);
			IxbetroCom.callGameFunction(ToCallGame.AudioNormal, "");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
