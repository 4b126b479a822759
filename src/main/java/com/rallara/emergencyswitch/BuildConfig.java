package com.rallara.emergencyswitch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
