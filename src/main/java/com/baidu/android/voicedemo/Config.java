/*
 * Holds speech recognition settings as static fields shared across the process and usable without
 * an instance. Each of the two index setters turns a position into a setting and also stores that
 * position, so the value and its index stay paired. A position outside the known range resets both
 * to position 0. Nothing is synchronized, so concurrent writers get no ordering guarantee.
 */
package com.baidu.android.voicedemo;

/**
 * 配置类，保存ASR语音识别相关配置
 *
 */
public class Config {

    public static int DIALOG_THEME = 16777217;

    /**
     * ASR语音识别语言选择，默认是普通话
     */
    public static String CURRENT_LANGUAGE = "cmn-Hans-CN";

    /**
     * Private, so only setCurrentLanguageIndex changes it; assigning CURRENT_LANGUAGE directly
     * leaves this index unchanged.
     */
    private static int CURRENT_LANGUAGE_INDEX = 0;

    /**
     * 当前选择的语音识别属性
     */
    public static int CURRENT_PROP = 20000;

    /**
     * Private and paired with CURRENT_PROP; only setCurrentPropIndex updates both together.
     */
    private static int CURRENT_PROP_INDEX = 0;

    public static boolean PLAY_START_SOUND = true;

    public static boolean PLAY_END_SOUND = true;

    public static boolean DIALOG_TIPS_SOUND = true;

    public static boolean SHOW_VOL = true;


    public static String getCurrentLanguage() {
        return CURRENT_LANGUAGE;
    }

    public static int getCurrentLanguageIndex() {
        return CURRENT_LANGUAGE_INDEX;
    }

    /**
     * Positions 0, 1 and 2 select their tags; anything else, negatives included, falls to default,
     * e.g. item 5 yields cmn-Hans-CN with index 0.
     */
    public static void setCurrentLanguageIndex(int item) {
        int index = item;

        switch (index) {
            case 0:
                CURRENT_LANGUAGE = "cmn-Hans-CN";
                break;
            case 1:
                CURRENT_LANGUAGE = "yue-Hans-CN";
                break;
            case 2:
                CURRENT_LANGUAGE = "en-GB";
                break;
            default:
                CURRENT_LANGUAGE = "cmn-Hans-CN";
                index = 0;
                break;
        }

        // Written after the switch so a rejected item stores the corrected 0 rather than the raw
        // argument.
        CURRENT_LANGUAGE_INDEX = index;
    }

    public static int getCurrentPropIndex() {
        return CURRENT_PROP_INDEX;
    }

    /**
     * Positions 0 to 9 each select one code, but 7 and 8 give 10007 then 10006, so codes do not
     * rise with position; e.g. item 3 gives 10001, while 10 or -1 resets to 20000 and index 0.
     */
    public static void setCurrentPropIndex(int item) {
        int index = item;
        switch (index) {
            case 0:
                CURRENT_PROP = 20000;
                break;
            case 1:
                CURRENT_PROP = 10005;
                break;
            case 2:
                CURRENT_PROP = 10060;
                break;
            case 3:
                CURRENT_PROP = 10001;
                break;
            case 4:
                CURRENT_PROP = 10002;
                break;
            case 5:
                CURRENT_PROP = 10003;
                break;
            case 6:
                CURRENT_PROP = 10004;
                break;
            case 7:
                CURRENT_PROP = 10007;
                break;
            case 8:
                CURRENT_PROP = 10006;
                break;
            case 9:
                CURRENT_PROP = 10008;
                break;
            default:
                CURRENT_PROP = 20000;
                index = 0;
                break;
        }

        CURRENT_PROP_INDEX = index;
    }

}
