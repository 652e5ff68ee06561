/*
 * Implements IPush with init and pushAdvancedFunction both left empty, so neither call does
 * anything.
 */
package com.ralrivel.smartstudy.student.umeng;

import android.content.Context;

import com.ralrivel.pushstatis.upush.IPush;

public class UPush implements IPush{
    @Override
    public void init(Context context) {

    }

    @Override
    public void pushAdvancedFunction(Context context) {

    }
}
