/*
 * Stand-in for the game-service API (com.mofang.api): a channel's login handler.
 */
package com.mofang.api;

public interface ILoginHandler {
	void onLogin(EventArgs eventArgs);

	boolean isAccountManager();

	void onAccountManage(EventArgs eventArgs);

	void onLoginCompleted(EventArgs eventArgs);

	void onLoginError(EventArgs eventArgs);

	void onLoginCompletedWithGame(EventArgs eventArgs);
}
