package com.example.ouping;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
