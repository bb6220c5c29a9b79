package com.evdavia.europaleague;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
