/*
 * Handles a request to start an automatic update download. It first reports the update to the
 * version-update stat service with type 1. It then reads a primary and a backup address from a
 * JSON argument and fills the {channelKey}, {gameKey} and {version} placeholders in both from
 * Config and IxbetroHelper.newVersion. Finally it passes both to IxbetroUpdate.beginUpdate,
 * records the APKBeginDownload startup step and returns an empty string.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.stat.VersionUpdateStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.IxbetroUpdate;
import com.ixbetro.shell.listener.IToCallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoDownloadListener implements IToCallListener{

	@Override
	public String toCall(String urlJson) {
		VersionUpdateStat.sendUpdateVersionToService(
				Config.getInstance().Service_Url,
				IxbetroHelper.getVersion(),
				Config.getInstance().uuid,
				Config.getInstance().Game_Key,
				Config.getInstance().QD_Key,
				IxbetroHelper.newVersion, 1);
		String url = urlJson;
		String backupUrl = urlJson;
		// If "url" parses but "backupUrl" is missing, backupUrl is the parsed url.
		try {//传入的地址为json格式，同时收纳主地址与备用地址；解析失败时两者均使用原始参数
			JSONObject jsonObject = new JSONObject(urlJson);
			// If "url" is absent, getString throws before either variable is reassigned, so both
			// addresses keep the raw argument.
			url = jsonObject.getString("url");
			backupUrl = jsonObject.optString("backupUrl", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both addresses get the same placeholder replacements, so a template ending in
		// /{gameKey}/{version}.apk becomes /<Game_Key>/<newVersion>.apk.
		IxbetroUpdate.beginUpdate(url.replace("{channelKey}", Config.getInstance().QD_Key).replace("{gameKey}", Config.getInstance().Game_Key).replace("{version}", IxbetroHelper.newVersion),	
				backupUrl.replace("{channelKey}", Config.getInstance().QD_Key).replace("{gameKey}", Config.getInstance().Game_Key).replace("{version}", IxbetroHelper.newVersion));
		IxbetroHelper._statStepOfStartUp(StepStat.StepType.APKBeginDownload);
		return "";
	}
}
