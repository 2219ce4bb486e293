/*
 * Closes the splash view on IxbetroHelper's current activity and returns an empty reply.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

/**
 * 游戏准备好后通知关闭闪屏
 */
public class CloseLogoListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.getActivity().closeLogoView();
		return "";
	}
}
