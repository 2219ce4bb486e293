/*
 * Opens an update download address in an external viewer. It reads "url" from a JSON argument,
 * fills the channel, game and version placeholders, and starts an ACTION_VIEW intent for the
 * result. The version-update stat with type 2 is sent only when at least one placeholder was
 * replaced. Any failure, from bad JSON to no activity handling the intent, shows a toast instead.
 */
package com.ixbetro.shell.listener.impl;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ixbetro.components.stat.VersionUpdateStat;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

import org.json.JSONObject;

public class ManualDownloadListener implements IToCallListener{

	@Override
	public String toCall(String params) {
		try {
			JSONObject jsonObject = new JSONObject(params);
			String url = jsonObject.getString("url").trim();
			String _url = url.replace("{channelKey}", Config.getInstance().QD_Key)
					.replace("{gameKey}", Config.getInstance().Game_Key)
					.replace("{version}", IxbetroHelper.newVersion);
			// An address without placeholders is opened unchanged and is not reported.
			if(!_url.equals(url)) {
				VersionUpdateStat.sendUpdateVersionToService(
						Config.getInstance().Service_Url,
						IxbetroHelper.getVersion(),
						Config.getInstance().uuid,
						Config.getInstance().Game_Key,
						Config.getInstance().QD_Key,
						IxbetroHelper.newVersion, 2);
			}
			Uri uri = Uri.parse(_url);   
			Intent intent = new Intent();        
			intent.setAction("android.intent.action.VIEW");    
			intent.setData(uri);
			IxbetroHelper.getActivity().startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(IxbetroHelper.getActivity(), "无法打开浏览器", Toast.LENGTH_LONG).show();
		} 
		return "";
	}

}
