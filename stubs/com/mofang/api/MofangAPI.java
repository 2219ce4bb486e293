/*
 * Stand-in for the game-service API that the shell plugs into (com.mofang.api): it holds the
 * delegates and handlers that the shell sets, for the shell's own code to reach.
 */
package com.mofang.api;

public class MofangAPI {
	private static ICommonDelegate commonDelegate;
	private static ILoginDelegate loginDelegate;
	private static IPayDelegate payDelegate;
	private static ICommonHandler commonHandler;
	private static ILoginHandler loginHandler;
	private static IPayHandler payHandler;

	public static void setCommonDelegate(ICommonDelegate delegate) {
		commonDelegate = delegate;
	}

	public static ICommonDelegate getCommonDelegate() {
		return commonDelegate;
	}

	public static void setLoginDelegate(ILoginDelegate delegate) {
		loginDelegate = delegate;
	}

	public static ILoginDelegate getLoginDelegate() {
		return loginDelegate;
	}

	public static void setPayDelegate(IPayDelegate delegate) {
		payDelegate = delegate;
	}

	public static void setCommonHandler(ICommonHandler handler) {
		commonHandler = handler;
	}

	public static ICommonHandler getCommonHandler() {
		return commonHandler;
	}

	public static void setLoginHandler(ILoginHandler handler) {
		loginHandler = handler;
	}

	public static ILoginHandler getLoginHandler() {
		return loginHandler;
	}

	public static void setPayHandler(IPayHandler handler) {
		payHandler = handler;
	}

	public static IPayHandler getPayHandler() {
		return payHandler;
	}
}
