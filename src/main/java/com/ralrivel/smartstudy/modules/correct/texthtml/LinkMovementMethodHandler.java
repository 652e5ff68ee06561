/*
 * Main-thread handler that opens the image preview activity when a message has what 200 and its
 * obj is a MessageSpan. It uses the first image span with a non-empty source and ignores every
 * other message, as well as any MessageSpan that lacks its spans or its view.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import preview.PreViewImgActivityT;

/**
 * 题目富文本中点击图片（消息 200，内容为 MessageSpan）时，打开大图预览
 */
public class LinkMovementMethodHandler extends Handler {

    public LinkMovementMethodHandler() {
        // Bound to the main looper, so handleMessage and its startActivity call run on the UI
        // thread whichever thread built the handler.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 200 || !(msg.obj instanceof MessageSpan)) {
            return;
        }
        MessageSpan messageSpan = (MessageSpan) msg.obj;
        if (messageSpan.getObj() == null || messageSpan.getView() == null) {
            return;
        }
        for (Object span : messageSpan.getObj()) {
            if (span instanceof ImageSpan && !TextUtils.isEmpty(((ImageSpan) span).getSource())) {
                Intent intent = new Intent(messageSpan.getView().getContext(), PreViewImgActivityT.class);
                // The view's context need not be an Activity, and starting an activity from a
                // non-Activity context requires this flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("imgurl", ((ImageSpan) span).getSource());
                messageSpan.getView().getContext().startActivity(intent);
                // Returning here means only the first matching image is opened.
                return;
            }
        }
    }
}
