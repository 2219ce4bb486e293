/*
 * Stand-in for the game-service API (com.mofang.api): told when the player cancels the exit dialog.
 */
package com.mofang.api;

public interface ICommonHandler {
	void onExitCanceled(EventArgs eventArgs);
}
