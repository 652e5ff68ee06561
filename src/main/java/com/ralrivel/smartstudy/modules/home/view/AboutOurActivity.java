/*
 * Screen that shows the installed version name after the label 当前版本 and closes when the back area
 * is tapped.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrivel.smartstudy.R;

/**
 * "关于我们" screen of the teacher settings: the app name and the installed version.
 */
public class AboutOurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_our);
        TextView versionTxt = findViewById(R.id.versionTxt);
        try {
            // Reads this app's own package info. A null versionName leaves the layout's default
            // text, and a lookup failure is only printed, so the screen still opens.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (version != null) {
                versionTxt.setText("当前版本" + version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Back only finishes this activity and returns to the screen that started it.
        findViewById(R.id.backRel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
