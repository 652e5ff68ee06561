/*
 * Umeng configuration strings: the app key, the channel, the message and master secrets, and the
 * preference key for the consent flag.
 */
package com.ralrivel.pushstatis.constants;

public class PluginConstants {
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String CHANNEL = "zhixing";

    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";

    public static final String KEY_UMENG_PRIVACY_POLICY = "umeng_privacy_policy";
}
