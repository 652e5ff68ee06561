/*
 * Static helpers that store and read the privacy-policy consent flag in SharedPreference, and ask
 * the Umeng utilities whether the current process is the app's main process.
 */
package com.ralrivel.pushstatis;

import android.content.Context;

import com.ralrivel.pushstatis.constants.PluginConstants;
import com.umeng.commonsdk.utils.UMUtils;

import net.ralrivel.aedu.content.SharedPreference;

public class PluginUtil {

    public static void agreePrivacyPolicy(){
        SharedPreference.get().putBoolean(PluginConstants.KEY_UMENG_PRIVACY_POLICY, true);
    }
    public static boolean isAgreePrivacyPolicy(){
        return SharedPreference.get().getBoolean(PluginConstants.KEY_UMENG_PRIVACY_POLICY, false);
    }

    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }
}
