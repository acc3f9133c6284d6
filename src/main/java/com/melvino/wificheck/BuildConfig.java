package com.melvino.wificheck;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
