package com.privara.gunstikcity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
