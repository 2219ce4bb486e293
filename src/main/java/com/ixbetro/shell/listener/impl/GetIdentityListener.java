/*
 * Logs the player into the bridge server once a server is chosen. The server id argument is stored
 * with the login delegate and sent, with every SDK login parameter, to an auth address. A
 * background thread reads whether that server enables game stats into IxbetroHelper.isGameStat. A
 * delayed task shows a progress dialog if no reply has come within 200 ms. The HTTP callback
 * clears longTime, dismisses the dialog and, on code "0", completes the login and passes the raw
 * reply to the game.
 */
package com.ixbetro.shell.listener.impl;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroCom;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、获取桥接管理方分配的玩家身份信息并存储、回调
 * 2、关闭统计服务
 */
public class GetIdentityListener implements IToCallListener {
	/**
	 * One dialog is reused across calls: it is created on the first slow request and shown again
	 * later.
	 */
	private ProgressDialog loading = null;
	/**
	 * Set to true when a request starts and to false when its reply arrives; the delayed task
	 * reads it to decide whether to show the dialog.
	 */
	private boolean longTime = true;
	@Override
	public String toCall(String param) {
		if(StringUtil.isEmpty(param)) {
			MofangAPI.getCommonDelegate().showToast("请选择服务器！", Toast.LENGTH_SHORT);
		} else {
			IxbetroHelper.statStepOfStartUp(StepStat.StepType.SelectServer);//添加统计_选择服务器
			// A non-numeric id makes Integer.valueOf throw out of toCall.
			final int serverId = Integer.valueOf(param);
			MofangAPI.getLoginDelegate().setSelectServerId(serverId);
			//获取SDK登录返回的数据
			Map<String, String> _params = MofangAPI.getLoginDelegate().loginParams();
			if(_params == null) {
				MofangAPI.getCommonDelegate().showToast("请重新登录！", Toast.LENGTH_SHORT);
				// With no login data, the SDK login flow is restarted instead of sending a
				// request.
				MofangAPI.getLoginHandler().onLogin(new EventArgs());
			} else {
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				// serverId goes first; a login parameter with the same key is still appended, so
				// the request can carry both.
				params.add(new BasicNameValuePair("serverId", String.valueOf(serverId)));
				for(Map.Entry<String, String> entry : _params.entrySet()) {
					params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
				String authUrl = "";
				if(_params.containsKey("url")) {//登录参数中带有地址时使用该地址
					authUrl = _params.get("url");
				} else {
					authUrl = Config.getInstance().BridgeUrl;
				}
				//异步读取所选服务器是否开启游戏统计
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						JSONObject obj = MofangAPI.getLoginDelegate().getSelectServerInfo(serverId);
						try {
							// A missing or non-integer isOpenStat only logs and leaves isGameStat
							// unchanged.
							IxbetroHelper.isGameStat = obj.getInt("isOpenStat")==1;
							
						} catch (JSONException e) {
							Log.e("GetIdentityListener", "json 格式有误      json:" + obj, e);
						}
					}
				}).start();
				// When the dialog is already showing, this branch dismisses it and sends no new
				// request.
				if(loading != null && loading.isShowing()) {
					loading.dismiss();
				} else {
					longTime = true;
					//长时间没获取到返回结果时显示进度条
					IxbetroHelper.getHandler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(longTime) {
								if(loading == null) {
									loading = ProgressDialog.show(IxbetroHelper.getActivity(), "", "请求登录服务器登录ing....");
									loading.setCancelable(true);
								} else {
									loading.show();
								}
							}
						}
					}, 200);
				
					HttpConnection conn = HttpConnection.create(authUrl, params, new HttpConnection.CallbackListener() {
						
						@Override
						public void callBack(int responseCode, String result) {
							longTime = false;
							// If the reply arrives before the 200 ms task runs, longTime is
							// already false, so no dialog is ever shown.
							IxbetroHelper.getHandler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									if(loading != null && loading.isShowing()) {
										loading.dismiss();
									}
								}
							}, 100);
							if(responseCode!=200 
									|| StringUtil.isEmpty(result)) {
								MofangAPI.getCommonDelegate().showToast("连接登录服务器失败，请检查网络后再重试！", Toast.LENGTH_SHORT);
							} else {
								EventArgs e = new EventArgs();
								try {
									JSONObject jsonObject = new JSONObject(result);
									Iterator<String> keyIt = jsonObject.keys();
									while(keyIt.hasNext()) {
										String key = keyIt.next();
										// Every top-level value is copied as a string; if parsing
										// fails midway, the keys read so far remain and the code
										// check below decides the outcome.
										e.addEventData(key, jsonObject.getString(key));
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
									Log.e("GetIdentityListener", "json 格式有误      json:" + result, e1);
								}
								// Only the string "0" counts as success; a reply that is not JSON
								// has no code and falls through to the failure toast.
								if("0".equals(e.getEventData("code"))) {
									MofangAPI.getLoginHandler().onLoginCompleted(e);
									IxbetroCom.callGameFunction(ToCallGame.IdentityResult.getValue(), result);
									IxbetroHelper.statStepOfStartUp(StepStat.StepType.BridgeLoginSuccess);//添加统计_与桥接服成功连接
								} else {
									MofangAPI.getCommonDelegate().showToast("登录服务器失败，请重试！", Toast.LENGTH_SHORT);
								}
							}
						}
					});
					conn.exec(true);
					IxbetroHelper.statStepOfStartUp(StepStat.StepType.BridgeLogin);//添加统计_开始与桥接服连接
					// Stat uploads are closed only after the BridgeLogin step has been recorded.
					IxbetroHelper.closeService();//关闭统计上传
				}
			}
		}
		return "";
	}

}
