package net.ralrivel.aedu;

import android.app.Application;

/**
 * Application基类
 */
public class BaseApplication extends Application {
}
