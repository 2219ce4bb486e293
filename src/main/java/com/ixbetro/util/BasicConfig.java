/*
 * Reads the app's manifest meta-data once, at construction, and serves typed lookups that fall
 * back to the caller's default. If the package lookup fails, or there is no meta-data, every
 * getter returns its default.
 */
package com.ixbetro.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class BasicConfig {

    /**
     * Stays null when the package lookup fails or the manifest declares no meta-data entries.
     */
    private Bundle metaData;

    public BasicConfig(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged, so the object is still usable and just answers with
            // defaults.
            Log.e("BasicMetaData", e.getMessage());
        }
    }

    public String getString(String key, String defaultValue) {
        if (metaData == null)
            return defaultValue;
        // get() accepts any stored type, so numbers and booleans are turned into text; an Integer
        // 5 comes back as "5".
        Object result = metaData.get(key);
        if (result != null)
            return String.valueOf(result);
        else
            return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if (metaData == null)
            return defaultValue;
        // Bundle's typed getters also return the default when the key holds a value of another
        // type.
        return metaData.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (metaData == null)
            return defaultValue;
        return metaData.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (metaData == null)
            return defaultValue;
        return metaData.getBoolean(key, defaultValue);
    }
}
