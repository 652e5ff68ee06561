/*
 * Wires the paper detail screen's views into PaperInfoActivity's fields and routes clicks on the
 * answer and add-or-cancel icons to its handler methods. The constructor looks up every view under
 * the given root. It keeps the two clickable views in this binding so unbind() can detach their
 * listeners after nulling the activity's fields.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.tencent.smtt.sdk.WebView;

public class PaperInfoActivity_ViewBinding implements Unbinder {
  private PaperInfoActivity target;

  /**
   * Held here so unbind can remove the listener even after the activity's field is cleared.
   */
  private View mLookAnswerIvView;

  private View mAddOrCancelIvView;

  public PaperInfoActivity_ViewBinding(PaperInfoActivity target) {
    // The decor view must already contain the layout, so call this after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it.
   */
  public PaperInfoActivity_ViewBinding(final PaperInfoActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mPaperNameTv = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'mPaperNameTv'", TextView.class);
    View view;
    // Looks the view up as a plain View first so the same reference can be cast into the field,
    // stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_look_answer, "field 'mLookAnswerIv' and method 'onLookAnswerClick'");
    target.mLookAnswerIv = Utils.castView(view, R.id.iv_look_answer, "field 'mLookAnswerIv'", ImageView.class);
    mLookAnswerIvView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, so a double tap
    // calls onLookAnswerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLookAnswerClick(v);
      }
    });
    target.mAnswerCardLl = Utils.findRequiredViewAsType(source, R.id.ll_answer_card, "field 'mAnswerCardLl'", LinearLayout.class);
    target.mQuestionCountTv = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'mQuestionCountTv'", TextView.class);
    target.mQuestionScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_question_score, "field 'mQuestionScoreTv'", TextView.class);
    target.mRcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'mRcView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_or_cancel, "field 'mAddOrCancelIv' and method 'onAddOrCancelClick'");
    target.mAddOrCancelIv = Utils.castView(view, R.id.iv_add_or_cancel, "field 'mAddOrCancelIv'", ImageView.class);
    mAddOrCancelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddOrCancelClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PaperInfoActivity target = this.target;
    // A second unbind fails here since the first nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mPaperNameTv = null;
    target.mLookAnswerIv = null;
    target.mAnswerCardLl = null;
    target.mQuestionCountTv = null;
    target.mQuestionScoreTv = null;
    target.mRcView = null;
    target.mAddOrCancelIv = null;

    // Detaching the listeners releases the activity reference each anonymous listener captured.
    mLookAnswerIvView.setOnClickListener(null);
    mLookAnswerIvView = null;
    mAddOrCancelIvView.setOnClickListener(null);
    mAddOrCancelIvView = null;
  }
}
