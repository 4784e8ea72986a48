package com.brilera.cartoonquiz;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
