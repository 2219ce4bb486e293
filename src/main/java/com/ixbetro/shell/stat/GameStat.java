package com.ixbetro.shell.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbetro.components.stat.StatData;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.util.HttpConnection;

import org.apache.http.HttpStatus;

/**
 * Reports game progress steps. A step is stored locally only after the server accepts it.
 */
public class GameStat {

	private static final String PREFS_FILE = "game_steps";

	/**
	 * 获取存储的步骤
	 */
	public static int getSavedStep(Context context, String uuid) {
		SharedPreferences setting = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		// The key is uuid_identityId_step, e.g. "u1_42_step". It reads 0 when nothing has been
		// stored yet.
		return setting.getInt(uuid + "_" + IxbetroHelper.getActivity().getIdentityId() + "_step", 0);
	}

	public static void save(final Context context, String statUrl, final int step) {
		int saved = getSavedStep(context, Config.getInstance().uuid);

		// Steps at or below the stored one are dropped, so repeated or out-of-order calls send
		// nothing and the stored value only grows.
		if (saved >= step) {
			return;
		}
		
		StatData data = GameStatData.obtain(step);

		HttpConnection.create(statUrl, data.toHttpParams(), new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int retCode, String result) {
				// The step is stored only on HTTP 200, so a failed send is retried by the next
				// call with the same or a higher step; a lower step answered late keeps the higher.
				if (retCode == HttpStatus.SC_OK && getSavedStep(context, Config.getInstance().uuid) < step) { // 成功发送
					SharedPreferences setting = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String key = Config.getInstance().uuid + "_" + IxbetroHelper.getActivity().getIdentityId()
							+ "_step";
					setting.edit().putInt(key, step).commit();
				}
			}
		}).exec(true);
	}

}
