/*
 * Handles an expired login for other modules. It wipes WebView storage, the stored token, the
 * expiry and the login flag, resets the same values in TeacherContext, and then opens the login
 * screen.
 */
package com.ralrivel.smartstudy.student;

import android.webkit.WebStorage;

import com.ralrivel.smartstudy.TeacherApp;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.example.mypublic.MyPublic;

import net.ralrivel.aedu.content.SharedPreference;

import io.github.prototypez.appjoint.core.ServiceProvider;

/**
 * Marks this class as the AppJoint service provider of MyPublic, so other modules can call it
 * through that interface.
 */
@ServiceProvider
public class PublicInterface implements MyPublic {

    /**
     * token过期
     */
    @Override
    public void login(){

        WebStorage.getInstance().deleteAllData();
        SharedPreference.get().remove("access_token");
        SharedPreference.get().remove("expires_in");
        TeacherContext.getInstance().setAcceccToken("");
        TeacherContext.getInstance().setExpiresIn(0L);
        SharedPreference.get().remove("login");
        TeacherContext.getInstance().setLogin(false);
        // Uses the application context because this method holds no activity context of its own.
        LoginActivity.start(TeacherApp.getInstance().getApplicationContext());
    }
}
