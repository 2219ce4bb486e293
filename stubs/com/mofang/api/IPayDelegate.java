/*
 * Stand-in for the game-service API (com.mofang.api): the shell's pay delegate type; nothing calls
 * a member of it.
 */
package com.mofang.api;

public interface IPayDelegate {
}
