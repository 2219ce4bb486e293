/*
 * Lists the messages the game sends to the shell, pairing each string key with an optional
 * IToCallListener class. getCallType turns an incoming key into its constant by checking every
 * value in declaration order, and returns null for an unknown key. Constants built with the
 * one-argument constructor leave clazz null, so callers must handle a missing listener. Some keys
 * differ from their constant names: CloseLogo uses "ToShell_ToCloseLogo", GetLocalNotificationData
 * uses "ToShell_SendLocalNotificationData", and WeiXinShare uses "ToShell_ShareWX". LocalServerId
 * is bound to VersionUpdateCheckerListener.
 */
package com.ixbetro.shell.listener;

import com.ixbetro.shell.listener.impl.AutoDownloadListener;
import com.ixbetro.shell.listener.impl.ChangeAccountListener;
import com.ixbetro.shell.listener.impl.CloseGroupNoticesListener;
import com.ixbetro.shell.listener.impl.CloseLogoListener;
import com.ixbetro.shell.listener.impl.CopyStringListener;
import com.ixbetro.shell.listener.impl.DownloadResErrorListener;
import com.ixbetro.shell.listener.impl.DownloadResMd5ErrorListener;
import com.ixbetro.shell.listener.impl.ExitListener;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.GetIdentityListener;
import com.ixbetro.shell.listener.impl.GetLocalNotificationDataListener;
import com.ixbetro.shell.listener.impl.GetPreLoadDataListener;
import com.ixbetro.shell.listener.impl.GetServerListFailListener;
import com.ixbetro.shell.listener.impl.GetVersionListener;
import com.ixbetro.shell.listener.impl.LoggerListener;
import com.ixbetro.shell.listener.impl.LoginGameServerErrorListener;
import com.ixbetro.shell.listener.impl.ManualDownloadListener;
import com.ixbetro.shell.listener.impl.NetStatusListener;
import com.ixbetro.shell.listener.impl.OpenBrowserListener;
import com.ixbetro.shell.listener.impl.PayListener;
import com.ixbetro.shell.listener.impl.PlayerInfoListener;
import com.ixbetro.shell.listener.impl.PlayerStepListener;
import com.ixbetro.shell.listener.impl.RecorderCancelListener;
import com.ixbetro.shell.listener.impl.RecorderEndListener;
import com.ixbetro.shell.listener.impl.RecorderPlayListener;
import com.ixbetro.shell.listener.impl.RecorderPlayStopListener;
import com.ixbetro.shell.listener.impl.RecorderResendListener;
import com.ixbetro.shell.listener.impl.RecorderStartListener;
import com.ixbetro.shell.listener.impl.ResoureListFailListener;
import com.ixbetro.shell.listener.impl.SDKLoginListener;
import com.ixbetro.shell.listener.impl.ServerListResultListener;
import com.ixbetro.shell.listener.impl.VersionUpdateCheckerListener;

/**
 * 上层提供给外壳的调用类
 */

public enum ToCallShell {
	/* 初始化完成，上壳可以通过此消息获取config里的内容 */
	GetConfig("ToShell_GetConfig", GetConfigListener.class),
	/* 获取服务器列表的结果回调 */
	ServerListResult("ToShell_ServerListResult", ServerListResultListener.class),
	/* 获取服务器列表失败的消息通知 */
	GetServerListFail("ToShell_GetServerListFail", GetServerListFailListener.class),

	/* 本地serverId获取成功消息 */
	LocalServerId("ToShell_LocalServerId", VersionUpdateCheckerListener.class),
	/* 需手动下载的消息通信 */
	ManualDownload("ToShell_ManualDownload", ManualDownloadListener.class),
	/* 自动下载的消息通信 */
	AutoDownload("ToShell_AutoDownload", AutoDownloadListener.class),
	/* 资源更新列表获取失败 */
	ResoureListFail("ToShell_ResoureListFail", ResoureListFailListener.class),
	/* 资源下载失败 */
	DownloadResError("ToShell_DownloadResError", DownloadResErrorListener.class),
	/* 资源下载后MD5验证失败 */
	DownloadResMd5Error("ToShell_DownloadResMd5Error",
			DownloadResMd5ErrorListener.class),
	/* 游戏账号登陆接口，调用渠道SDK的登陆接口 */
	ToShell_SdkLogin("ToShell_SdkLogin", SDKLoginListener.class),
	/* 服务器返回身份认证的消息 */
	GetIdentity("ToShell_GetIdentity", GetIdentityListener.class),
	/* 充值请求 */
	Pay("ToShell_Pay", PayListener.class),
	/* 网络状态变化 */
	NetStatus("ToShell_NetStatus", NetStatusListener.class),
	/* CLOSE群公告按钮的回调接口 */
	CloseGroupNotices("ToShell_CloseGroupNotices",
			CloseGroupNoticesListener.class),
	/* 获取版本信息 */
	GetVersion("ToShell_GetVersion", GetVersionListener.class),
	/* 登陆游戏服务器出错 */
	LoginGameServerError("ToShell_LoginGameServerError",
			LoginGameServerErrorListener.class),
	/* 获取角色和游戏中的信息后回调 */
	PlayerInfo("ToShell_PlayerInfo", PlayerInfoListener.class),
	/* 玩家创建角色 */
	CreateRole("ToShell_CreateRole"),
	/* 玩家角色升级时回调 */
	UpgradeLvl("ToShell_UpgradeLvl"),
	/* 玩家消耗游戏币时提交 */
	ConsumeGold("ToShell_ConsumeGold"),
	/**
	 * No listener class, so clazz is null for this constant, as for every constant declared
	 * without one.
	 */
	OpenWebView("ToShell_OpenWebView"),
	/* 打开浏览器 */
	OpenBrowser("ToShell_OpenBrowser", OpenBrowserListener.class),

	OpenThirdWeb("ToShell_OpenThirdWeb"),
	/* 打开客服 */
	OpenCustomer("ToShell_OpenCustomer"),
	/* 打开用户中心 */
	OpenUserCenter("ToShell_OpenUserCenter"),
	/* 第三方分享 */
	ThirdShare("ToShell_ThirdShare"),
	/* 微信分享 */
	WeiXinShare("ToShell_ShareWX"),
	/* 实名认证 */
	IsRealName("ToShell_IsRealName"),
	/* 用户年龄 */
	UserAge("ToShell_UserAge"),
	/* 判断是否存在绑定手机功能 */
	CheckBindPhone("ToShell_CheckBindPhone"),
	/* 显示绑定手机功能 */
	ShowBindPhoneView("ToShell_ShowBindPhoneView"),
	/* 复制字符串 */
	CopyString("ToShell_CopyString", CopyStringListener.class),
	/* 获取渠道名称 */
	GetChannelName("ToShell_GetChannelName"),
	/* 退出游戏 */
	Exit("ToShell_Exit", ExitListener.class),
	/* 打印日志 */
	Logger("ToShell_Logger", LoggerListener.class),
	/* 切换账号 */
	ChangeAccount("ToShell_ChangeAccount", ChangeAccountListener.class),
	/* 闪屏关闭的回调通知 */
	CloseLogo("ToShell_ToCloseLogo", CloseLogoListener.class),
	/* 玩家引导进度 */
	PlayerStep("ToShell_PlayerStep", PlayerStepListener.class),
	/* 获取缓存文件的数据 */
	GetPreLoadData("ToShell_GetPreLoadData", GetPreLoadDataListener.class),
	/**
	 * Each recorder message has its own listener class.
	 */
	RecorderStart("ToShell_RecorderStart", RecorderStartListener.class),
	RecorderEnd("ToShell_RecorderEnd", RecorderEndListener.class),
	RecorderPlay("ToShell_RecorderPlay", RecorderPlayListener.class),
	RecorderCancel("ToShell_RecorderCancel", RecorderCancelListener.class),
	RecorderPlayStop("ToShell_RecorderPlayStop",
			RecorderPlayStopListener.class),
	RecorderResend("ToShell_RecorderResend", RecorderResendListener.class),
	/* 向当前设备发送本地通知 */
	GetLocalNotificationData("ToShell_SendLocalNotificationData",
			GetLocalNotificationDataListener.class);

	/**
	 * The wire key that getCallType matches and getValue returns.
	 */
	String value;
	/**
	 * Null for constants made with the one-argument constructor.
	 */
	Class<? extends IToCallListener> clazz;

	/**
	 * Leaves clazz null.
	 */
	private ToCallShell(String val) {
		value = val;
	}

	private ToCallShell(String val, Class<? extends IToCallListener> clazz) {
		value = val;
		this.clazz = clazz;
	}

	public String getValue() {
		return value;
	}

	/**
	 * A linear search over all constants. A null value never matches, because the call is
	 * type.value.equals(value), so it returns null just like an unknown key. If two constants ever
	 * shared a key, the one declared first would win.
	 */
	public static ToCallShell getCallType(String value) {
		for (ToCallShell type : ToCallShell.values()) {
			if (type.value.equals(value))
				return type;
		}
		return null;
	}
}
