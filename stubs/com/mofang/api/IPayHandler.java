/*
 * Stand-in for the game-service API (com.mofang.api): a channel's pay handler.
 */
package com.mofang.api;

public interface IPayHandler {
	void onPay(EventArgs eventArgs);
}
