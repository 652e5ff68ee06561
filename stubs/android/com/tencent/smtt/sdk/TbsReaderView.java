// Stand-in for the Tencent X5 facade (com.tencent.smtt), not served: the X5 document renderer can't run here, so this view only shows the name and path of the file it is asked to open.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    /**
     * The document types the X5 reader opens.
     */
    private static final List<String> READER_TYPES = Arrays.asList(
            "doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub");

    private final ReaderCallback mCallback;
    private final TextView mTextView;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        mCallback = callback;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean preOpen(String fileExt, boolean downloadPlugin) {
        return fileExt != null && READER_TYPES.contains(fileExt.toLowerCase(Locale.ROOT));
    }

    public void openFile(Bundle params) {
        String filePath = params.getString("filePath");
        if (filePath == null) {
            mTextView.setText("");
            return;
        }
        mTextView.setText(new File(filePath).getName() + "\n" + filePath);
    }

    public void onStop() {
        mTextView.setText("");
    }
}
