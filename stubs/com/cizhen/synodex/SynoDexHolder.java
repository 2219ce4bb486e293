/*
 * Stand-in for the cizhen SynoDex billing SDK (com.cizhen.synodex). Billing is not rebuilt: pay
 * logs the request and answers "unpaid" (tag SynoDexHolder) unless a test called setNextPaid(true).
 */
package com.cizhen.synodex;

import android.app.Activity;
import android.util.Log;

public class SynoDexHolder {
	private static SynoDexHolder instance;
	private boolean nextPaid = false;

	public static synchronized SynoDexHolder getInstance() {
		if (instance == null)
			instance = new SynoDexHolder();
		return instance;
	}

	/** Test hook: makes the next payment answer paid. */
	public void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	public void pay(Activity activity, float money, String orderId, String notifyUrl, String productName,
			String serverId, String roleName, String roleId, String roleLevel) {
		Log.d("SynoDexHolder", "pay money=" + money + " orderId=" + orderId + " notifyUrl=" + notifyUrl
				+ " productName=" + productName + " serverId=" + serverId + " roleName=" + roleName
				+ " roleId=" + roleId + " roleLevel=" + roleLevel + " " + (nextPaid ? "paid" : "unpaid"));
		nextPaid = false;
	}
}
