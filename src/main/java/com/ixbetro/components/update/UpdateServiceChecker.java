/*
 * Singleton that asks the update URL for the newest client version and tells the game the result.
 * A reply counts as an update only if its version field is numerically newer than the running
 * version. In that case the version is stored in IxbetroHelper.newVersion and the raw reply goes
 * to ShowVersionUpdateDlg. Any other outcome, including a malformed reply, sends EndCheckUpdate.
 */
package com.ixbetro.components.update;

import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.util.HttpConnection;

import org.json.JSONObject;

/**
 * 版本检查：start()后等待游戏给出服务器ID，check()向更新地址询问最新版本。
 * 状态 0 空闲，1 已启动，2 检查中，3 已检查
 */
public class UpdateServiceChecker {

	private static UpdateServiceChecker instance = null;
	/**
	 * volatile, so that the 3 written from the HTTP callback is visible to readers of
	 * getServiceState on other threads.
	 */
	private volatile int state = 0;

	public static synchronized UpdateServiceChecker getInstance() {
		if (instance == null) {
			instance = new UpdateServiceChecker();
		}
		return instance;
	}

	public int getServiceState() {
		return state;
	}

	public void start() {
		state = 1;
	}

	public void check(String serverId) {
		state = 2;
		final Config config = Config.getInstance();
		String url = config.getString("UpdateCheckUrl", "") + "?gameKey=" + config.Game_Key + "&channelKey=" + config.QD_Key
				+ "&version=" + IxbetroHelper.getVersion() + "&serverId=" + serverId;
		HttpConnection.create(url, new HttpConnection.CallbackListener() {
			@Override
			public void callBack(int responseCode, String responseData) {
				String newVersion = null;
				try {
					if (responseCode == 200) {
						String version = new JSONObject(responseData).getString("version");
						if (isNewer(version, IxbetroHelper.getVersion())) {
							newVersion = version;
						}
					}
				} catch (Exception e) {
					// 应答有误时按无更新处理
				}
				if (newVersion != null) {
					IxbetroHelper.newVersion = newVersion;
					IxbetroCom.callGameFunction(ToCallGame.ShowVersionUpdateDlg, responseData);
				} else {
					IxbetroCom.callGameFunction(ToCallGame.EndCheckUpdate, "");
				}
				state = 3;
			}
		}).exec(true);
	}

	public void disconnect() {
		state = 0;
	}

	/**
	 * 逐段比较数字版本号，缺少的段按0算："1.0.10" 比 "1.0.9" 新
	 */
	private static boolean isNewer(String version, String current) {
		String[] a = version.split("\\.");
		String[] b = current.split("\\.");
		// Trace: 1.0.10 against 1.0.9 stops at index 2 with 10 > 9 and returns true. 1.2 against
		// 1.2.0 pads the missing segment to 0, ends equal and returns false. A non-numeric segment
		// throws, and the caller treats that as no update.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
