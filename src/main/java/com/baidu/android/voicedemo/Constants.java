package com.baidu.android.voicedemo;

/**
 * Values are inlined at compile time, so recompile every reader after changing them.
 */
public class Constants {

    //修改为自己的key
    //android sdk的apikey
    public static final String API_KEY = "YOUR_API_KEY";

    //android sdk的secret
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";
}
