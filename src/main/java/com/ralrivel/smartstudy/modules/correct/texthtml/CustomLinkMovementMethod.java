/*
 * Routes taps on a TextView's spanned text. On touch down or up it turns the touch point into a
 * character offset and looks up spans of the configured class and of any extra classes. It then
 * either calls a ClickableImageSpan directly or posts the matching spans to the Handler, and taps
 * on no span fall back to plain touch scrolling. A single shared instance keeps the Handler and
 * span class from its first getInstance call, so every TextView using it shares that state and the
 * extra classes.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;
    private Handler handler = null;
    private Class spanClass = null;
    private Class[] otherSpanClassArr = null;

    /**
     * Returns the shared instance; handler and spanClass are stored only when the instance is
     * first created, so the arguments of later calls are ignored.
     */
    public static CustomLinkMovementMethod getInstance(Handler handler, Class spanClass) {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
            sInstance.handler = handler;
            sInstance.spanClass = spanClass;
        }
        return sInstance;
    }

    @Override
    public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
        //返回false表明不处理方向键事件，这个事件我们希望交给它的上层处理，即返回true，它将消化事件使得不能移动光标
        return false;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Span hits are handled here first; the stock link behaviour runs only when touchSpan
        // returns false, which also happens after a press on a span because that branch only
        // selects text.
        if(touchSpan(widget, buffer, event)){
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private boolean touchSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Only press and release are examined; moves and cancels go straight to the superclass.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, e.g. a tap at x=120 with 20 padding and 30 scroll maps to layout x=130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // The zero-length range returns every main-class span covering the offset; it is
            // copied into a mutable list so spans also found by an extra class can be removed.
            Object[] obj = buffer.getSpans(off, off, spanClass);
            List<Object> spanList = new ArrayList<Object>(Arrays.asList(obj));
            List<ClickableImageSpan> clickableSpans = new ArrayList<>();

            // Extra classes that are null or equal to spanClass are skipped; each
            // ClickableImageSpan is collected once, and any span found here is removed from
            // spanList, so a non-image span matched here is dropped from both lists.
            if(otherSpanClassArr != null && otherSpanClassArr.length > 0){
                for(Class c : otherSpanClassArr){
                    if(c == null || c == spanClass ){
                        continue;
                    }
                    Object[] otherObj = buffer.getSpans(off, off, c);
                    if(otherObj == null || otherObj.length <= 0){
                        continue;
                    }
                    for(Object object : otherObj){
                        if(object instanceof ClickableImageSpan){
                            ClickableImageSpan clickableImageSpan = (ClickableImageSpan) object;
                            if(clickableSpans.contains(clickableImageSpan)){
                                continue;
                            }
                            clickableSpans.add(clickableImageSpan);
                        }
                        if(spanList != null && !spanList.isEmpty() && spanList.contains(object)){
                            spanList.remove(object);
                        }
                    }
                }
            }

            // Image spans take priority over the main class; when several cover the offset, only
            // the first one found is used.
            if(clickableSpans != null && !clickableSpans.isEmpty()){
                ClickableImageSpan[] clickableSpanArr = clickableSpans.toArray(new ClickableImageSpan[clickableSpans.size()]);
                if (action == MotionEvent.ACTION_UP) {
                    ClickableImageSpan clickableImageSpan = clickableSpanArr[0];
                    clickableImageSpan.onClick(widget, clickableImageSpan.getsIndex(), clickableImageSpan.geteIndex(), clickableImageSpan.getIndex(), clickableImageSpan.getContent());
                    return true;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // On press the span's text is selected and false is returned, so the
                    // superclass also sees the press.
                    Selection.setSelection(buffer, buffer.getSpanStart(clickableSpanArr[0]), buffer
                            .getSpanEnd(clickableSpanArr[0]));
                }
            } else {
                if(spanList != null && !spanList.isEmpty()){
                    Object[] spans = spanList.toArray(new Object[spanList.size()]);
                    if (action == MotionEvent.ACTION_UP) {
                        // On release the covering spans and the TextView are wrapped in a
                        // MessageSpan and posted with what 200; handler must be non-null here.
                        MessageSpan messageSpan = new MessageSpan();
                        messageSpan.setObj(spans);
                        messageSpan.setView(widget);
                        Message message = handler.obtainMessage();
                        message.obj = messageSpan;
                        message.what = 200;
                        message.sendToTarget();
                        return true;
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer
                                .getSpanEnd(spans[0]));
                    }
                }else{
                    // With no span under the finger, any selection is cleared and Touch handles
                    // scrolling; returning false lets the superclass process the event as well.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Because the instance is shared, this affects every TextView using it; calling with no
     * arguments stores an empty array, which turns the extra lookup off.
     */
    public void setOtherSpanClassArr(Class ... otherSpanClass){
        this.otherSpanClassArr = otherSpanClass;
    }

}
