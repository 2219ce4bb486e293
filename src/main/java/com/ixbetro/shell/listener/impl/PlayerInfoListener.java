/*
 * Stores the player info string the game sends and, while the shared flag
 * IxbetroHelper.isPostedData is false, also tells the login handler that the game has been
 * entered.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;

/**
 * 保存角色信息；每次登录后第一次收到时通知登录处理已进入游戏
 */
public class PlayerInfoListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		MofangAPI.getLoginDelegate().setPlayerInfo(param);
		if (!IxbetroHelper.isPostedData) {
			// The flag is set before the callback, so later calls only update the stored info.
			IxbetroHelper.isPostedData = true;
			MofangAPI.getLoginHandler().onLoginCompletedWithGame(new EventArgs());
		}
		return "";
	}
}
