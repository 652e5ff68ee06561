/*
 * Contract for setting up a share platform with a Context.
 */
package com.ralrivel.umengshare.ushare;

import android.content.Context;

/**
 * 分享平台的初始化
 */
public interface IUshare {

    void init(Context context);
}
