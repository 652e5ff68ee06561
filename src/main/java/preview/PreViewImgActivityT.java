/*
 * Builds its only view in code, with no layout. A PinchImageView is the whole content, a tap on it
 * finishes the activity, and Glide loads the picture into it.
 */
package preview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.student.fileviewer.PinchImageView;

/**
 * 单张图片预览：extra "imgurl" 为网络地址或本地路径，可缩放，单击关闭
 */
public class PreViewImgActivityT extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PinchImageView imageView = new PinchImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is cleared
        // when the activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("imgurl")).into(imageView);
    }
}
