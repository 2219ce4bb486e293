/*
 * Posts a recording file as a raw octet-stream body to the configured VoiceUploadUrl, with its
 * length in seconds as a query parameter. On status 200 it passes the response text to the game as
 * RecorderData. The file and seconds are stored in static fields before the request, so
 * uploadLastRecorderFile repeats the last attempt even when it failed. Each call blocks on the
 * network.
 */
package com.ixbetro.shell.utils;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.ToCallGame;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传录音文件（在工作线程调用），成功后把服务器返回的数据交给游戏
 */
public class UploadUtil {
	// 最近一次上传的录音，供重发使用
	private static String lastFile = null;
	private static long lastSeconds = 0;

	public static void uploadRecorderFile2Server(String file, long seconds) {
		lastFile = file;
		lastSeconds = seconds;
		try {
			// With no VoiceUploadUrl configured, the address becomes "?seconds=N", new URL throws,
			// and the failure is only logged.
			String url = Config.getInstance().getString("VoiceUploadUrl", "") + "?seconds=" + seconds;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			copy(new FileInputStream(file), conn.getOutputStream());
			if (conn.getResponseCode() == 200) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(conn.getInputStream(), body);
				// The body is decoded as UTF-8 whatever charset the response declares.
				IxbetroCom.callGameFunction(ToCallGame.RecorderData, body.toString("UTF-8"));
			} else {
				Log.e("UploadUtil", "上传录音失败 " + file + " code=" + conn.getResponseCode());
			}
			conn.disconnect();
		} catch (Exception e) {
			Log.e("UploadUtil", "上传录音失败 " + file, e);
		}
	}

	public static void uploadLastRecorderFile() {
		if (lastFile != null) {
			uploadRecorderFile2Server(lastFile, lastSeconds);
		}
	}

	/**
	 * Closes both streams after copying; closing the connection's output stream ends the request
	 * body before getResponseCode reads the reply.
	 */
	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		out.close();
	}
}
