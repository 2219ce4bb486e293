/*
 * Stand-in for the kkk channel SDK (cn.kkk.commonsdk). Sign-in and billing are not rebuilt: login
 * reports the user named by the manifest meta-data "kkkUserId" with a fresh token, a charge reports
 * "unpaid", and the platform channel is the meta-data "kkkChannelId". A test drives the other login
 * outcomes with setNextLoginStatus. Everything received is logged (tag CommonSdkManger).
 */
package cn.kkk.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.api.KKKCallback;
import cn.kkk.commonsdk.api.PermissionCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class CommonSdkManger {
	private static final String TAG = "CommonSdkManger";
	/** differs from CheckPermissionUtil's code, so each answers only its own request */
	private static final int PERMISSION_REQUEST_CODE = 30001;
	private static CommonSdkManger instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private CommonSdkCallBack callBack;
	private PermissionCallBack permissionCallBack;
	private int nextLoginStatus = 0;

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null)
			instance = new CommonSdkManger();
		return instance;
	}

	/** Test hook: status of the next login only (0 success, 1 failure, 2 player left the login). */
	public void setNextLoginStatus(int status) {
		nextLoginStatus = status;
	}

	public void init(Activity activity, CommonSdkInitInfo info, CommonSdkCallBack callBack) {
		Log.d(TAG, "init " + info);
		this.callBack = callBack;
	}

	public int getPlatformChanleId(Context context) {
		return metaData(context).getInt("kkkChannelId", 0);
	}

	public void showLoginView(Activity activity, Bundle bundle) {
		login(activity, "showLoginView");
	}

	public void showReLogionView(Activity activity, Bundle bundle) {
		login(activity, "showReLogionView");
	}

	private void login(Activity activity, String view) {
		final int status = nextLoginStatus;
		nextLoginStatus = 0;
		String result = status == 1 ? "login failed" : "login left";
		if (status == 0) {
			Map<String, String> user = new HashMap<String, String>();
			user.put("userId", String.valueOf(metaData(activity).get("kkkUserId")));
			user.put("token", UUID.randomUUID().toString());
			result = new JSONObject(user).toString();
		}
		Log.d(TAG, view + " status=" + status + " " + result);
		final String loginResult = result;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.loginOnFinish(loginResult, status);
			}
		});
	}

	public void showChargeView(Activity activity, CommonSdkChargeInfo info) {
		Log.d(TAG, "showChargeView " + info + " unpaid");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.chargeOnFinish("unpaid", 1);
			}
		});
	}

	public void showExitView(Activity activity) {
		Log.d(TAG, "showExitView");
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("exit", 0);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.exitViewOnFinish("cancel", 1);
					}
				}).show();
	}

	/** Reports at once when all are granted; otherwise asks for the missing ones and reports from onRequestPermissionsResult. */
	public void checkPermission(Activity activity, String[] perms, PermissionCallBack callBack) {
		List<String> missing = new ArrayList<String>();
		for (String perm : perms) {
			if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
				missing.add(perm);
		}
		Log.d(TAG, "checkPermission missing " + missing);
		if (missing.isEmpty()) {
			callBack.checkPermissionResult(perms, new String[0]);
			return;
		}
		permissionCallBack = callBack;
		activity.requestPermissions(missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
	}

	public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
		// an empty result means the request was interrupted, not answered
		if (requestCode != PERMISSION_REQUEST_CODE || permissionCallBack == null || perms.length == 0)
			return;
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < results.length; i++) {
			if (results[i] != PackageManager.PERMISSION_GRANTED)
				denied.add(perms[i]);
		}
		PermissionCallBack cb = permissionCallBack;
		permissionCallBack = null;
		cb.checkPermissionResult(perms, denied.toArray(new String[denied.size()]));
	}

	public boolean shouldShowRequestPermissionRationaleCompat(Activity activity, String perm) {
		return activity.shouldShowRequestPermissionRationale(perm);
	}

	public void go2Setting(Activity activity) {
		Log.d(TAG, "go2Setting");
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null)));
	}

	public void openGmPage(Context context, String url) {
		Log.d(TAG, "openGmPage " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		Log.d(TAG, "sendExtendData " + data);
	}

	public void sysUserId(String userId) {
		Log.d(TAG, "sysUserId " + userId);
	}

	public void getVipGrade(KKKCallback callback) {
		Log.d(TAG, "getVipGrade");
		callback.onSuccess("{\"vip\":0}");
	}

	private static Bundle metaData(Context context) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return data != null ? data : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}
}
