/*
 * Opens IxbetroHelper's default exit dialog; the parameter is ignored and the reply is empty.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.shell.listener.IToCallListener;

public class ExitListener implements IToCallListener {
	@Override
	public String toCall(String param) {
		IxbetroHelper.showExitDialog();
		return "";
	}
}
