/*
 * Implemented once per ToCallShell message and found through ToCallShellListenerRegister.
 */
package com.ixbetro.shell.listener;

/**
 * 处理游戏发给外壳的一条消息，返回值直接交还给游戏
 */
public interface IToCallListener {
	String toCall(String param);
}
