/*
 * Drives a client package update on a ThreadMgr worker. The worker shows the download dialog,
 * tries the main URL, and retries once with the backup URL when it differs. It then either reports
 * DownloadError or starts an ACTION_VIEW intent on the downloaded package. download streams the
 * body into the external-storage directory and reports progress in whole percents.
 */
package com.ixbetro.shell;

import android.content.Intent;
import android.net.Uri;

import com.ixbetro.components.update.UpdateServiceChecker;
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
 * 客户端更新：启动时开启版本检查；下载新包（主地址失败时换备用地址一次）并调起安装
 */
public class IxbetroUpdate {

	public static void checkUpdateServices() {
		UpdateServiceChecker.getInstance().start();
	}

	public static void beginUpdate(final String url, final String backupUrl) {
		ThreadMgr.execute(new Runnable() {
			@Override
			public void run() {
				IxbetroCom.callGameFunction(ToCallGame.ShowDownloadDlg, "");
				File apk = download(url);
				// equals is called on backupUrl, so backupUrl must be non-null whenever the main
				// download fails.
				if (apk == null && !backupUrl.equals(url)) {
					apk = download(backupUrl);
				}
				if (apk == null) {
					IxbetroCom.callGameFunction(ToCallGame.DownloadError, "");
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IxbetroHelper.getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * 下载到外部存储的包名目录，进度百分比变化时通知游戏；失败返回null
	 */
	private static File download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			File dir = new File(IxbetroHelper.getExtStoragePath());
			dir.mkdirs();
			// The file is named after the URL's last path segment; for example, .../game_1.2.apk
			// gives game_1.2.apk. If there is no segment, File construction throws, and the method
			// returns null.
			File apk = new File(dir, Uri.parse(url).getLastPathSegment());
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buffer = new byte[8192];
			long done = 0;
			int percent = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				// Progress is sent only when the integer percent changes, so the game gets at most
				// 101 calls. When the length is unknown (-1) or 0, no progress is sent at all.
				if (total > 0 && (int) (done * 100 / total) != percent) {
					percent = (int) (done * 100 / total);
					IxbetroCom.callGameFunction(ToCallGame.UpdateProgress, String.valueOf(percent));
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			return apk;
		} catch (Exception e) {
			Log.e("IxbetroUpdate", "download failed " + url, e);
			return null;
		}
	}
}
