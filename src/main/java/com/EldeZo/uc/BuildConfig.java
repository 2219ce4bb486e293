package com.EldeZo.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
