/*
 * Plays a recording the game names, either straight from a local path or, for an http or https
 * address, after downloading it on the ThreadMgr pool into the recorder folder. Any player still
 * running is stopped first, and the new one is kept in IxbetroHelper.speexPlayer so the stop
 * listener can reach it. A failed download is logged, its partial file deleted, and the game gets
 * DownloadRecorderFailed with the address.
 */
package com.ixbetro.shell.listener.impl;

import com.gauss.recorder.SpeexPlayer;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.utils.Log;
import com.ixbetro.shell.utils.ThreadMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放录音：参数为本地文件路径，或 http(s) 地址（先下载到录音目录）
 */
public class RecorderPlayListener implements IToCallListener {
	@Override
	public String toCall(final String param) {
		if (IxbetroHelper.speexPlayer != null) {
			IxbetroHelper.speexPlayer.stop();
			IxbetroHelper.speexPlayer = null;
		}
		if (!param.startsWith("http://") && !param.startsWith("https://")) {
			play(param);
			return "";
		}
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				File dir = new File(IxbetroHelper.getExtStoragePath() + "/recorder");
				dir.mkdirs();
				File file = new File(dir, System.currentTimeMillis() + ".spx");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(param).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(20000);
					// Any status other than 200, such as 204 or 404, goes through the same failure
					// path as a network error.
					if (conn.getResponseCode() != 200) {
						throw new java.io.IOException("response " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.close();
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					Log.e("RecorderPlayListener", "下载录音失败 " + param, e);
					file.delete();
					IxbetroCom.callGameFunction(ToCallGame.DownloadRecorderFailed, param);
					return;
				}
				// For downloads, playback starts on the worker thread; for local paths it starts
				// on the thread that called toCall.
				play(file.getPath());
			}
		});
		return "";
	}

	private static void play(String file) {
		SpeexPlayer player = new SpeexPlayer(file);
		IxbetroHelper.speexPlayer = player;
		player.play();
	}
}
