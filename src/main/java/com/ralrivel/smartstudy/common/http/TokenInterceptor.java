/*
 * Inspects each response after it returns. When the response looks like an expired token and the
 * main-screen flag is set, it shows a toast and asks the MyPublic service to open login. The
 * response is passed on unchanged either way.
 */
package com.ralrivel.smartstudy.common.http;

import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.example.mypublic.MyPublic;

import io.github.prototypez.appjoint.AppJoint;

import java.io.IOException;

import net.ralrivel.aedu.content.SharedPreference;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 当token过期时 吐司提示并 跳转至登陆页面
 */
public class TokenInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        okhttp3.Response response = chain.proceed(request);

        // Defaults to false when the flag was never stored, so no redirect happens until it is
        // set.
        boolean isMainActivity = SharedPreference.get().getBoolean("mainActivity", false);
        if (isTokenExpired(response) && isMainActivity) {
            ToastUtil.show("token过期，请重新登录");
            AppJoint.service(MyPublic.class).login();
        }
        return response;
    }

    private boolean isTokenExpired(okhttp3.Response response) {
        //服务器返回404表示token过期
        return response.code() == 404;
    }
}
