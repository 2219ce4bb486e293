/*
 * Reports startup-step progress to a statistics URL. For each uuid, game, channel and version it
 * remembers the highest step the server has accepted. save and saveSync differ only in the flag
 * they pass to exec. Both go through send, whose callback raises the stored step only on HTTP 200
 * and only upward. The same preferences file also caches a resource-package version under the
 * fixed key resVersion; getCurVersion reads it and setNewVersion writes it.
 */
package com.ixbetro.components.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.shell.Config;
import com.ixbetro.util.HttpConnection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 启动步骤统计：服务器接受后才记下该步骤，发送失败的步骤下次启动再报
 */
public class StepStat {

	private static final String PREFS_FILE = "startup_steps";

	/**
	 * Each step's number is both the step parameter sent to the server and the value the
	 * stored-progress comparison uses, so a larger number counts as later progress.
	 */
	public enum StepType {
		StartUpGame(1), APKBeginDownload(2), ResBeginDownload(3), ResDownloadError(4),
		ResDownloadSuccess(5), LoadResSuccess(6), ExitSDKLogin(7), SelectServer(8),
		BridgeLogin(9), BridgeLoginSuccess(10), EnterMainScence(11), FirstEnterGuan(12);

		private final int value;

		private StepType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private static String key(String uuid, String gameKey, String qdKey, String version) {
		return uuid + "_" + gameKey + "_" + qdKey + "_" + version + "_step";
	}

	/**
	 * Returns 0, which is below every step value, when no step has been accepted yet for that
	 * combination.
	 */
	public static int getSavedStep(Context context, String uuid, String gameKey, String qdKey, String version) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getInt(key(uuid, gameKey, qdKey, version), 0);
	}

	public static void save(String url, Context context, String uuid, String gameKey, String qdKey, String version, StepType stepType, String resVersion) {
		send(url, context, uuid, gameKey, qdKey, version, stepType, resVersion, true);
	}

	/**
	 * Same as save, except that exec receives false instead of true.
	 */
	public static void saveSync(String url, Context context, String uuid, String gameKey, String qdKey, String version, StepType stepType, String resVersion) {
		send(url, context, uuid, gameKey, qdKey, version, stepType, resVersion, false);
	}

	private static void send(String url, final Context context, final String uuid, final String gameKey, final String qdKey, final String version, final StepType stepType, String resVersion, boolean async) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("action", "startStep"));
		params.add(new BasicNameValuePair("uuid", uuid));
		params.add(new BasicNameValuePair("gameKey", gameKey));
		params.add(new BasicNameValuePair("qdKey", qdKey));
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("step", String.valueOf(stepType.getValue())));
		params.add(new BasicNameValuePair("resVersion", resVersion));
		// The channel codes are read from the Config singleton at send time, not passed in by the
		// caller.
		params.add(new BasicNameValuePair("qdCode1", String.valueOf(Config.getInstance().QD_Code1)));
		params.add(new BasicNameValuePair("qdCode2", String.valueOf(Config.getInstance().QD_Code2)));
		HttpConnection.create(url, params, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String responseData) {
				// 只记最高的步骤，重复上报的较早步骤不会让已记步骤回退
				if (responseCode == HttpStatus.SC_OK
						&& getSavedStep(context, uuid, gameKey, qdKey, version) < stepType.getValue()) {
					// Trace: with 5 stored, an accepted ResDownloadError (4) leaves 5, while an
					// accepted LoadResSuccess (6) writes 6.
					context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
							.putInt(key(uuid, gameKey, qdKey, version), stepType.getValue()).commit();
				}
			}
		}).exec(async);
	}

	/**
	 * 缓存的资源包版本号，没有时为""
	 */
	public static String getCurVersion(Context context) {
		return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getString("resVersion", "");
	}

	/**
	 * commit() writes on the calling thread. This value is independent of the per-combination step
	 * keys.
	 */
	public static void setNewVersion(Context context, String version) {
		SharedPreferences setting = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		setting.edit().putString("resVersion", version).commit();
	}
}
