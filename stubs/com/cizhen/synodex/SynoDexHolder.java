/*
 * Stand-in for the cizhen SynoDex billing SDK (com.cizhen.synodex). Billing is not rebuilt: pay
 * logs the request and answers "unpaid" (tag SynoDexHolder).
 */
package com.cizhen.synodex;

import android.app.Activity;
import android.util.Log;

public class SynoDexHolder {
	private static SynoDexHolder instance;

	public static synchronized SynoDexHolder getInstance() {
		if (instance == null)
			instance = new SynoDexHolder();
		return instance;
	}

	public void pay(Activity activity, float money, String orderId, String notifyUrl, String productName,
			String serverId, String roleName, String roleId, String roleLevel) {
		Log.d("SynoDexHolder", "pay money=" + money + " orderId=" + orderId + " notifyUrl=" + notifyUrl
				+ " productName=" + productName + " serverId=" + serverId + " roleName=" + roleName
				+ " roleId=" + roleId + " roleLevel=" + roleLevel + " unpaid");
	}
}
