/*
 * Gives plain AppCompatActivity screens the same eye-care overlay as BaseActivity. initEye puts a
 * transparent layer on top of the content, and onResume tints or clears it based on the stored
 * "eyeStatus" flag.
 */
package com.ralrivel.smartstudy.student.modules.base;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import net.ralrivel.aedu.content.SharedPreference;

public class BaseEyeActivity extends AppCompatActivity {
    private FrameLayout view ;

    /**
     * 初始化护眼模式
     */
    protected void initEye(Context context){
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                |WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The overlay goes on top of the existing content and takes no touches; openEye and
        // closeEye do nothing until this method has run.
        contentParent.addView(view,params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read again on each resume, so a toggle made elsewhere applies when the user
        // returns.
        if(SharedPreference.get().getBoolean("eyeStatus",false)){
            openEye();
        }else{
            closeEye();
        }
    }

    /**
     * 开启护眼模式
     */
    public void openEye(){
        if(view == null) return;
        view.setBackgroundColor(getFilterColor());
    }

    /**
     * 关闭护眼模式
     */
    public void closeEye(){
        if(view == null) return;
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 获取护眼模式颜色
     */
    public int getFilterColor(){
          int progress = 10;//护眼模式强度

          float f1 = 200.0f;
          float f2 = 80.0f;
          float f3 = 180.0f;
          float f4 = 180.0f;
          float f6 = 190.0f;
          float f7 = 60.0f;
          float f8 = 60.0f;
          float f9 = 170.0f;
          // With progress 10 the factor is 0.125, which gives the colour with alpha 22, red 176,
          // green 158 and blue 52.
          float f_progress = progress / f2;
          float f_a = f4 * f_progress;
          float f_r = f1 - f6 * f_progress;
          float f_g = f3 - f9 * f_progress;
          float f_b = f7 - f8 * f_progress;
          return Color.argb((int) f_a, (int) f_r, (int) f_g, (int) f_b);
    }
}
