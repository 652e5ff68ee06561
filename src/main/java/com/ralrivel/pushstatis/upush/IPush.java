package com.ralrivel.pushstatis.upush;

import android.content.Context;

public interface IPush {
    void init(Context context);

    /**
     * 推送高级功能设置
     *
     * @param context android Context
     */
    void pushAdvancedFunction(Context context);
}
