/*
 * Base activity for the kkk channel. onCreating installs the Mofang login and pay handlers, lets
 * subclasses fill the SDK init info, starts the channel SDK with result callbacks, registers the
 * OpenCustomer message and passes three permissions to CheckPermissionUtil. On a successful SDK
 * login, every JSON field of the result is copied into the login delegate before the game is
 * notified.
 */
package com.ixbetro.shell.kkk;

import android.Manifest;
import android.os.Bundle;

import cn.kkk.commonsdk.CommonSdkManger;
import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import com.ixbetro.shell.BaseActivity;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.listener.impl.OpenCustomerListener;
import com.ixbetro.shell.utils.CheckPermissionUtil;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.EventArgs;
import com.mofang.api.ILoginDelegate;
import com.mofang.api.MofangAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kkk渠道的基础Activity：初始化渠道SDK，接收其登录、充值、退出结果
 */
public abstract class KkkwanBaseActivity extends BaseActivity {

	/**
	 * Called once, before SDK init, with a fresh CommonSdkInitInfo; the default leaves it
	 * unchanged.
	 */
	protected void extendsInitInfo(CommonSdkInitInfo commonSdkInitInfo) {
	}

	protected void extendsChargeInfo(CommonSdkChargeInfo commonSdkChargeInfo) {
	}

	/**
	 * statusCode: 0 成功, 1 失败, 2 玩家离开了SDK登录
	 */
	protected void extendsLoginFinish(int statusCode) {
	}

	/**
	 * Abstract, so every concrete activity must supply its pay channel key.
	 */
	protected abstract String getPayChannelKey();

	@Override
	protected void onCreating(Bundle savedInstanceState) {
		super.onCreating(savedInstanceState);
		// The handlers are installed before SDK init, so onLoginFinish can already reach the login
		// handler.
		MofangAPI.setLoginHandler(new KkkwanLoginHandler(this));
		MofangAPI.setPayHandler(new KkkwanPayHandler(this));

		CommonSdkInitInfo initInfo = new CommonSdkInitInfo();
		extendsInitInfo(initInfo);
		CommonSdkManger.getInstance().init(this, initInfo, new CommonSdkCallBack() {
			@Override
			public void loginOnFinish(String result, int statusCode) {
				onLoginFinish(result, statusCode);
			}

			@Override
			public void chargeOnFinish(String result, int statusCode) {
				Log.d("KkkwanBaseActivity", "chargeOnFinish " + statusCode + " " + result);
			}

			@Override
			public void exitViewOnFinish(String result, int statusCode) {
				// Only status 0 from the SDK exit view closes the activity; any other code leaves
				// it running.
				if (statusCode == 0)
					finish();
			}
		});

		ToCallShellListenerRegister.registerToCallShell(ToCallShell.OpenCustomer, new OpenCustomerListener(this));
		String perms[] = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		CheckPermissionUtil.checkPermission(this, perms);
	}

	private void onLoginFinish(String result, int statusCode) {
		if (statusCode == 0) {
			try {
				// Example: {"uid":"42","token":"abc"} becomes the params uid=42 and token=abc. A
				// malformed result is logged and no LoginSuccess is sent, but extendsLoginFinish
				// still runs.
				JSONObject json = new JSONObject(result);
				Map<String, String> params = new HashMap<String, String>();
				Iterator<String> keyIt = json.keys();
				while (keyIt.hasNext()) {
					String key = keyIt.next();
					params.put(key, json.getString(key));
				}
				MofangAPI.getLoginDelegate().setLoginParams(params);
				IxbetroCom.callGameFunction(ToCallGame.LoginSuccess, result);
			} catch (JSONException e) {
				Log.e("KkkwanBaseActivity", "json 格式有误      json:" + result, e);
			}
		} else if (statusCode == 1) {
			// Status 1 takes the login handler's error path; status 2 and any other code only
			// reach extendsLoginFinish.
			MofangAPI.getLoginHandler().onLoginError(new EventArgs());
		}
		extendsLoginFinish(statusCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the permission results on to the channel SDK after the base class has handled
		// them.
		CommonSdkManger.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void showExitView() {
		// Posted to the UI thread, so this may be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonSdkManger.getInstance().showExitView(KkkwanBaseActivity.this);
			}
		});
	}

	/**
	 * uId, serverId and identityId are not declared here, so they come from BaseActivity.
	 */
	public void setUserId(String userId) {
		uId = userId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getUId() {
		return uId;
	}

	/**
	 * 角色信息，随sendExtendData交给SDK
	 */
	public CommonSdkExtendData getData() {
		ILoginDelegate delegate = MofangAPI.getLoginDelegate();
		CommonSdkExtendData data = new CommonSdkExtendData();
		// The role fields come from the player info keys playerId, playerName, lvl and vipLvl; a
		// missing key becomes an empty string.
		data.setRoleId(delegate.getPlayerInfoByKey("playerId"));
		data.setRoleName(delegate.getPlayerInfoByKey("playerName"));
		data.setRoleLevel(delegate.getPlayerInfoByKey("lvl"));
		data.setVipLevel(delegate.getPlayerInfoByKey("vipLvl"));
		data.setServerId(String.valueOf(getServerId()));
		data.setServerName(delegate.getServerByKey("name"));
		return data;
	}
}
