/*
 * Android activity that turns off the base push activity's default logo and exit view and reports
 * "uc" as its pay channel key.
 */
package com.synodex.slg.tank;

import android.os.Bundle;

import com.ixbetro.push.BasePushActivity;

public class Ixbetro_UCActivity extends BasePushActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both flags are set before super.onCreate, so they already hold false while the base
		// setup runs.
		isShowDefaultLogo = false;
		isShowDefaultExitView = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getPayChannelKey() {
		return "uc";
	}

}
