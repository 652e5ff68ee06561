/*
 * Activity that sets its window background to transparent and hides the support action bar when
 * there is one.
 */
package com.tornelor.android.permissions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 透明、无标题栏的Activity（清单中应使用透明主题）
 */
public class TransparentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getSupportActionBar returns null under a NoActionBar theme.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
