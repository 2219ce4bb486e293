/*
 * Stand-in for the game-service API (com.mofang.api): what the shell offers for common UI.
 */
package com.mofang.api;

public interface ICommonDelegate {
	void showToast(String msg, int duration);

	void showWaitView(int seconds);
}
