/*
 * Stand-in for the Cocos2d-x Lua bridge (org.cocos2dx.lib): where the engine would call the game's
 * global Lua function, this prints the call, so a run shows what reached the game.
 */
package org.cocos2dx.lib;

public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("[game] " + luaFunctionName + " " + value);
		return 0;
	}
}
