/*
 * Two-way message channel between the game and the shell. An incoming name is resolved to a
 * ToCallShell type, then to a registered listener, and that listener's string goes back to the
 * game. Outgoing calls are queued on the Cocos2d-x GL thread, where they invoke a named Lua global
 * function with one string argument.
 */
package com.ixbetro.shell;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.listener.ToCallGame;
import com.ixbetro.shell.listener.ToCallShell;
import com.ixbetro.shell.listener.ToCallShellListenerRegister;
import com.ixbetro.shell.utils.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 游戏与外壳之间的消息通道
 */
public class IxbetroCom {

	/**
	 * 游戏调用外壳的入口；未知或未注册的消息返回""
	 */
	public static String callShellFunction(String message, String param) {
		Log.d("IxbetroCom", "callShellFunction " + message + " " + param);
		ToCallShell type = ToCallShell.getCallType(message);
		if (type == null) {
			return "";
		}
		IToCallListener listener = ToCallShellListenerRegister.getCallShell(type);
		return listener == null ? "" : listener.toCall(param);
	}

	/**
	 * 外壳通知游戏，在GL线程上调用游戏的全局函数
	 */
	public static void callGameFunction(final String name, final String param) {
		Log.d("IxbetroCom", "callGameFunction " + name + " " + param);
		// If no Cocos2dxActivity context is set, the call returns silently and the message is
		// dropped.
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		if (activity == null) {
			return;
		}
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(name, param);
			}
		});
	}

	public static void callGameFunction(ToCallGame type, String param) {
		callGameFunction(type.getValue(), param);
	}
}
