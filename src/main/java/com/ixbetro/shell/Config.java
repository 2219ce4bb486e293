/*
 * Reads shell settings into final fields through BasicConfig lookups, with "" or 0 as the default
 * for a missing key, and stores a device UUID; a single lazily created instance holds them.
 */
package com.ixbetro.shell;

import android.content.Context;

import com.ixbetro.util.BasicConfig;
import com.ixbetro.util.DeviceUUID;

public class Config extends BasicConfig { 

	private static Config _instance = null;
	//登录获取设置
	public final String LoginSettingUrl = getString("LoginSettingUrl", "");
	public final String BackupLoginSettingUrl = getString("BackupLoginSettingUrl", "");
	public final String testerLoginSettingUrl = getString("testerLoginSettingUrl", "");
	//游戏对接地址
	public final String Service_Url = getString("Service_Url", "");
	//bridge登录地址
	public final String BridgeUrl = getString("AuthUrl", "");
    //跟踪SDK下单是否成功地址
	public final String TrackPayOrderUrl = getString("TrackPayOrderUrl", "");
	
	//渠道标识
	public final String QD_Key = getString("QD_Key", "");
	
	/**
	 * Together with QD_Key, uuid and the app version, keys the install statistic in BaseActivity.
	 */
	public final String Game_Key = getString("Game_Key", "");
	
	/**
	 * Falls back to 0 when the key is absent.
	 */
	public final int QD_Code1 = getInt("QD_Code1", 0);
	public final int QD_Code2 = getInt("QD_Code2", 0);

	// 支付参考国家ID
	public final String PayRefIds = getString("PayRefIds", "");
	
	/**
	 * Fixed at construction from DeviceUUID and never reassigned.
	 */
	public final String uuid;
	
	private Config(Context context)
	{
		super(context);
		
		uuid = DeviceUUID.obtain(context).getDeviceUUID();
	}
	
	/**
	 * The first call builds the instance from GameApplication's context, so that context has to be
	 * available before then; later calls return the same object.
	 */
	public static Config getInstance()
	{
		if (_instance == null)
		{
			Context context = GameApplication.getContext();
			_instance = new Config(context);
		}

		return _instance;
	}
}
