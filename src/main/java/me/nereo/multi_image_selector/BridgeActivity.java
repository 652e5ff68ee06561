/*
 * Relays a pending image-picker launch: it reads an "id" extra and removes the matching Intent and
 * callback from MultiImageSelector's shared static maps. It then starts that Intent for a result.
 * The selected paths go to the callback, or else the result goes back to this activity's caller,
 * and it finishes.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * 中转Activity，启动图片选择页面并将结果交给回调或返回给调用方
 */
public class BridgeActivity extends AppCompatActivity {

    /**
     * Replies carrying any other request code are ignored and do not finish this activity.
     */
    private static final int REQUEST_ALBUM = 0x7035;

    /**
     * 回调
     */
    @SuppressWarnings("deprecation")
    private MultiImageSelector.Callback callback;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra("id");
        if (id == null)
        {
            finish();
            return;
        }

        // Because the entry is removed, a second start with the same id finds null and finishes at
        // once.
        Intent intent = MultiImageSelector.intentMap.remove(id);
        if (intent == null)
        {
            finish();
            return;
        }

        // The callback may be absent, in which case the picker's data is passed back through
        // setResult instead.
        callback = MultiImageSelector.callbackMap.remove(id);

        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_ALBUM == requestCode) {
            // When the result is OK but data is null nothing is set, so the caller receives the
            // default cancelled result.
            if (Activity.RESULT_OK == resultCode) {
                if (data != null) {
                    if (callback != null) {
                        //接收结果
                        ArrayList<String> resultsMapper = data.getStringArrayListExtra("select_result");
                        callback.onSuccess(resultsMapper);
                    }
                    else
                    {
                        setResult(Activity.RESULT_OK, data);
                    }
                }
            }
            else
            {
                setResult(resultCode);
            }
            finish();
        }
    }
}
