/*
 * Lists the message names the shell sends to the game, each constant carrying the string key that
 * getValue returns. Some keys do not match their constant names: UpdateProgress uses a lowercase
 * "updateProgress", RecorderSend2Server maps to "ToGame_RecorderSendToServer", and
 * WeiXinShareSuccess maps to "ToGame_ShareWXSuccess". There is no lookup from a key back to a
 * constant here.
 */
package com.ixbetro.shell.listener;

/**
 * 外壳通知游戏端的列表
 */

public enum ToCallGame {
	/* 开始 */
	StartUp("ToGame_StartUp"),
	/* 成功登陆 */
	LoginSuccess("ToGame_LoginSuccess"),
	/* 身份验证结果 */
	IdentityResult("ToGame_IdentityResult"),
	/* 群公告 */
	GroupNotices("ToGame_GroupNotices"),
	/* 显示可以更新的提示框信息 */
	ShowVersionUpdateDlg("ToGame_ShowVersionUpdateDlg"),
	/* 显示下载提示框信息 */
	ShowDownloadDlg("ToGame_ShowDownloadDlg"),
	/* 更新下载界面的进度 */
	UpdateProgress("ToGame_updateProgress"),
	/* 设置下载错误信息 */
	DownloadError("ToGame_DownloadError"),
	/* 检测更新结束 */
	EndCheckUpdate("ToGame_EndCheckUpdate"),
	/* 闪屏结束 */
	LogoClosed("ToGame_LogoClosed"),
	/* 玩家切换账号的回调 */
	ChangeAccount("ToGame_ChangeAccount"),
	/* push */
	GetLocalNotificationData("ToGame_GetLocalNotificationData"),
	/**
	 * The recorder and audio messages have no descriptive comments here.
	 */
	RecorderData("ToGame_RecorderData"),
	RecorderPlayEnd("ToGame_RecorderPlayEnd"),
	RecorderSend2Server("ToGame_RecorderSendToServer"),
	DownloadRecorderFailed("ToGame_DownloadRecorderFailed"),
	RecorderPlayStart("ToGame_RecorderPlayStart"),
	RecorderPlayError("ToGame_RecorderPlayError"),
	AudioNormal("ToGame_AudioNormal"),
	AudioInCall("ToGame_AudioInCall"),

	WeiXinShareSuccess("ToGame_ShareWXSuccess"),
	/* 绑定手机的回调 */
	BindPhoneResult("ToGame_BindPhoneResult"),
	/* 绑定手机界面结果 */
	BindPhoneViewResult("ToGame_BindPhoneViewResult"),
	SettingGUID("ToGame_SettingGUID");
	
	
	/**
	 * Set only by the constructor, but not final, so code in the same package could reassign it.
	 */
	String value;

	private ToCallGame(String val) {
		value = val;
	}

	public String getValue() {
		return value;
	}
}
