/*
 * A static, unsynchronized map from message type to handler, shared by the whole process;
 * registering a type again replaces its handler.
 */
package com.ixbetro.shell.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏消息与其处理者的注册表
 */
public class ToCallShellListenerRegister {
	private static Map<ToCallShell, IToCallListener> listeners = new HashMap<ToCallShell, IToCallListener>();

	public static void registerToCallShell(ToCallShell type, IToCallListener listener) {
		listeners.put(type, listener);
	}

	/**
	 * 为每个带处理类的消息注册一个新实例
	 */
	public static void registerAll() {
		for (ToCallShell type : ToCallShell.values()) {
			// Types without a handler class are skipped and need an explicit registerToCallShell.
			if (type.clazz == null) {
				continue;
			}
			try {
				registerToCallShell(type, type.clazz.newInstance());
			} catch (Exception e) {
				// Any handler class without an accessible no-argument constructor aborts the whole
				// registration.
				throw new IllegalStateException("cannot create " + type.clazz, e);
			}
		}
	}

	public static IToCallListener getCallShell(ToCallShell type) {
		return listeners.get(type);
	}

	public static void clearListener() {
		listeners.clear();
	}
}
