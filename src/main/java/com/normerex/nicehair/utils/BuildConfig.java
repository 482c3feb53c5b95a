package com.normerex.nicehair.utils;

/**
 * 常量配置类
 */

public class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String BROADCAST_CLICK_INTENT = "click_intent";
    public static final int HANDLER_WHAT = 0x01;
}
