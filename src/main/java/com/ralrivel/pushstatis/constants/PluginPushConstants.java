/*
 * String constants holding IDs, keys and secrets for the push channels named by the MI_ and OPPO_
 * prefixes.
 */
package com.ralrivel.pushstatis.constants;

public class PluginPushConstants {
    public static final String MI_ID = "YOUR_MI_APP_ID";
    public static final String MI_KEY = "YOUR_MI_APP_KEY";

    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";
}
