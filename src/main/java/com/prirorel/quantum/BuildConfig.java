package com.prirorel.quantum;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
