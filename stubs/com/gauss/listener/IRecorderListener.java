/*
 * Stand-in for the gauss voice library's callback type (com.gauss.listener): the recorder and the
 * player report each event to it by key.
 */
package com.gauss.listener;

public interface IRecorderListener {
	void recorder(String key, String fileName, Object other);
}
