/*
 * Shows a non-cancelable, full-width privacy-agreement dialog whose text has two bracketed titles
 * made clickable, each opening FragmentView with a path as its "url" extra. onCreate inflates the
 * layout, sizes the window, builds the SpannableString and wires both buttons; addClick marks each
 * title and openLoadWeb starts the page. The agree button dismisses and then calls the listener
 * set through setOnConfirmClickListener, while the reject button ends the app process.
 */
package com.ralrivel.smartstudy.student.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;

import net.ralrivel.aedu.manager.ActivityManager;

/**
 * 用户隐私协议弹框
 */
public class AgreementDialog extends AlertDialog {
    /**
     * Callback for the agree button; while it is null, agree only dismisses the dialog.
     */
    private View.OnClickListener mOnConfirmClickListener;

    public AgreementDialog(Context context) {
        super(context, R.style.Dialog_Transparent_agreement);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //宽度全屏
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Resources.getSystem() gives the metrics of the whole display, so the window first gets
        // the device's full pixel width.
        layoutParams.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(layoutParams);

        // With cancel disabled, neither Back nor an outside touch closes the dialog, so it ends
        // only through the agree or reject button.
        setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_agreement, null);
        setContentView(view);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        Window win1 = getWindow();
        WindowManager.LayoutParams lp1 = win1.getAttributes();
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //activity全屏显示时，dialog也全屏显示
        if (isFullScreen(getOwnerActivity())) {
            //设置dialog全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The MATCH_PARENT width and height set on lp1 are applied here, after the full-screen
        // check.
        win1.setAttributes(lp1);

        //以下为设置具体内容
        SpannableString ss = new SpannableString("我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。");
        //添加《用户服务协议》、《隐私权政策》可点击字段
        addClick(ss, "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。", "《用户服务协议》", "/subPackages/student101/package_task/pages/miprotocolclone/index");
        // Each call must get the same text that ss was built from, because offsets are found in
        // that string and applied to ss.
        addClick(ss, "我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户服务协议》、《隐私权政策》内的所有条款，尤其是：\n" +
                "1. 我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款；\n" +
                "2. 约定我们的限制责任、免责条款。您点击“同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。", "《隐私权政策》", "/subPackages/student101/package_task/pages/miprivacyclone/index");

        TextView mContent = view.findViewById(R.id.agreement_content);
        //设置点击事件监听
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The LinkMovementMethod set above delivers taps to the ClickableSpans; without it the
        // titles would be colored but not clickable.
        mContent.setText(ss);
        view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and the listener receives the
                // agree button view.
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onClick(v);
                }
            }
        });

        view.findViewById(R.id.btn_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting calls ActivityManager.finishAllActivity, then ends the process with
                // System.exit(0) and a killProcess call on the current pid.
                dismiss();
                //关闭所有activity并退出进程
                ActivityManager.getInstance().finishAllActivity();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * 判断是否全屏
     */
    private boolean isFullScreen(Activity activity) {
        // With no owner activity set, the check reports not full screen and the dialog keeps its
        // normal window flags.
        if (activity == null)
            return false;
        // Masking the window flags with FLAG_FULLSCREEN equals the flag only when that bit is set.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN)
            return true;
        else
            return false;
    }

    /**
     * 在消息中添加点击的文字
     *
     * @param ss   消息
     * @param str  点击文字所在的消息
     * @param key  点击文字的标题
     * @param path 点击后打开的页面路径
     */
    private void addClick(SpannableString ss, String str, final String key, final String path) {
        ForegroundColorSpan courseSpan = new ForegroundColorSpan(Color.parseColor("#4D96F3"));
        ClickableSpan couresClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The empty title becomes the "flg" extra and path the "url" extra.
                openLoadWeb("", path);
            }

            // super.updateDrawState applies link color and underline; setting the color afterwards
            // replaces the color and keeps the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#4D96F3"));
            }
        };

        // Only the first occurrence of key is marked, and a key missing from str gives start -1,
        // which setSpan rejects. Example: an 8-character key found at index 50 gives start 50 and
        // end 58, so both spans cover characters 50 to 57.
        int start = str.indexOf(key);
        int end = start + key.length();
        ss.setSpan(courseSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(couresClick, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    /**
     * 打开加载页面
     */
    private void openLoadWeb(String title, String url) {
        Intent intent = new Intent(getContext(), FragmentView.class);
        intent.putExtra("flg", title);//标题标识
        intent.putExtra("url", url);//加载的Url
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the dialog's context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Replaces any earlier listener; null leaves agree with only the dismiss.
     */
    public void setOnConfirmClickListener(View.OnClickListener mOnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener;
    }
}
