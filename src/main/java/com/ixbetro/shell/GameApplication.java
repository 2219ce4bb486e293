package com.ixbetro.shell;

import android.app.Application;
import android.content.Context;

/**
 * Created before any activity, so Config and utils.Log can read the manifest's meta-data.
 */
public class GameApplication extends Application {
	private static Context mContext = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
	}

	public static Context getContext() {
		return mContext;
	}
}
