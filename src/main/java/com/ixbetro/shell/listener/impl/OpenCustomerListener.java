/*
 * Opens the common SDK's customer-service page for the current player. It gathers channel id,
 * role, server, level and VIP data into a map and adds the current time in seconds. The map is
 * serialized as JSON and encrypted with RsaUtil's public key. Opening the page is posted to the
 * handler, with the URL-encoded result as the sign parameter. The call argument is not read.
 */
package com.ixbetro.shell.listener.impl;

import cn.kkk.commonsdk.CommonSdkManger;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.kkk.KkkwanBaseActivity;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.RsaUtil;
import com.mofang.api.MofangAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenCustomerListener implements IToCallListener{
	/**
	 * Supplies server_id; it is set once in the constructor.
	 */
	private KkkwanBaseActivity activity;
	
	public OpenCustomerListener(KkkwanBaseActivity _activity) {
		activity = _activity;
	}

	@Override
	public String toCall(String paramJson) {
		Map<String,String> paramsMap=new HashMap<String, String>();
		paramsMap.put("from_id", String.valueOf(CommonSdkManger.getInstance().getPlatformChanleId(KkkwanBaseActivity.getContext())));
		paramsMap.put("role_id", MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));
		paramsMap.put("role_name",MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));
		paramsMap.put("server_id",String.valueOf(activity.getServerId()));
		paramsMap.put("server_name", MofangAPI.getLoginDelegate().getServerByKey("name"));
		paramsMap.put("level", MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));
		paramsMap.put("vip_lv",MofangAPI.getLoginDelegate().getPlayerInfoByKey("vipLvl"));
		paramsMap.put("source","1");
		// Integer division drops the milliseconds, so 12345678 ms becomes "12345".
		String time=String.valueOf(System.currentTimeMillis() / 1000);
		paramsMap.put("ts",time);
		
		// Key order in the JSON text follows HashMap iteration, not the order of the put calls.
		JSONObject jsonObject=new JSONObject(paramsMap);
		
		RsaUtil rsa=new RsaUtil();
		final String sign=rsa.encryptByPublicKey(jsonObject.toString());
		IxbetroHelper.getHandler().post(new Runnable() {
			@Override
			public void run() {
				try {
					// The sign is URL-encoded before going into the query string; UTF-8 is always
					// supported, so the catch is not expected to run.
					CommonSdkManger.getInstance().openGmPage(KkkwanBaseActivity.getContext(), "http://gmapi.example/index.php?ct=api&ac=oauth&game_id=1&sign="+URLEncoder.encode(sign,"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
		return "";
	}

}
