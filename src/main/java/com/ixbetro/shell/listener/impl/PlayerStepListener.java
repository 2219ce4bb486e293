/*
 * Records startup steps reported by the game. A numeric argument is matched against five StepType
 * values. The two resource-download results go through _statStepOfStartUp and the other three
 * through statStepOfStartUp. Any other number is saved through GameStat only when isGameStat is
 * set. A non-numeric argument is read as a comma-separated pair whose second item is the resource
 * version; it sets resVersion, caches the version when it changed, and records ResBeginDownload.
 */
package com.ixbetro.shell.listener.impl;

import android.util.Log;

import com.ixbetro.components.stat.StepStat;
import com.ixbetro.components.stat.StepStat.StepType;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.stat.GameStat;
import com.ixbetro.util.StringUtil;

/**
 * 统计接入方调用的启动步骤
 */
public class PlayerStepListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		Log.i("PlayerStepListener", "步骤：" + param);
		if (StringUtil.isNumber(param)) {
			int step = Integer.valueOf(param);
			if (step == StepType.ResDownloadError.getValue()) {// 添加统计：接入方资源下载失败
				IxbetroHelper._statStepOfStartUp(StepType.ResDownloadError);
			} else if (step == StepType.ResDownloadSuccess.getValue()) {// 添加统计：接入方资源下载成功
				IxbetroHelper._statStepOfStartUp(StepType.ResDownloadSuccess);
			} else if (step == StepType.LoadResSuccess.getValue()) {// 添加统计：接入方资源加载成功
				IxbetroHelper.statStepOfStartUp(StepType.LoadResSuccess);
			} else if (step == StepType.EnterMainScence.getValue()) {// 添加统计：接入方进入主城成功
				IxbetroHelper.statStepOfStartUp(StepType.EnterMainScence);
			} else if (step == StepType.FirstEnterGuan.getValue()) {// 添加统计：接入方完成初始战斗
				IxbetroHelper.statStepOfStartUp(StepType.FirstEnterGuan);
			} else {
				if (IxbetroHelper.isGameStat) {// 服务器返回用户需要额外添加统计，此处触发统计
					GameStat.save(IxbetroHelper.getActivity(), Config.getInstance().Service_Url, step);
				}
			}
		} else {
			// At least two items are expected, so "x,1.2.3" yields "1.2.3", while a string without
			// a comma makes strArray[1] throw.
			String[] strArray = param.split(",");
			String oldVersion = StepStat.getCurVersion(IxbetroHelper.getActivity());
			// equals is called on the cached version, so getCurVersion must not return null here.
			if (!oldVersion.equals(strArray[1])) {
				IxbetroHelper.resVersion = strArray[1];
				StepStat.setNewVersion(IxbetroHelper.getActivity(), IxbetroHelper.resVersion);//缓存资源包版本号
			} else {
				IxbetroHelper.resVersion = oldVersion;
			}
			IxbetroHelper._statStepOfStartUp(StepType.ResBeginDownload);
		}
		return "";
	}
}
