/*
 * Looks up the correction screen's views inside a root view, stores them in fields of the given
 * CorrectTaskActivity, and attaches debouncing click listeners that forward each tap to a handler
 * method on that activity. The constructor does all the lookups in one pass and stops at the first
 * missing or wrongly typed view. unbind is the counterpart: it nulls every bound field and
 * detaches every listener the constructor set. The two must be used in that order, on the same
 * instance, and unbind only once.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.widget.CorrectSideMenuView;
import com.ralrivel.smartstudy.modules.correct.widget.WrapRecyclerView;

public class CorrectTaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called. unbind sets it to null,
   * and that is how a repeated unbind is detected.
   */
  private CorrectTaskActivity target;

  /**
   * Each ...ClickView field keeps the view a listener was set on, so unbind can remove that
   * listener. This includes the explain and look-more-student icons, which have no field on the
   * target.
   */
  private View markButtonClickView;

  private View eraserButtonClickView;

  private View correctLastClickView;

  private View correctNextClickView;

  private View counterLeftClickView;

  private View counterRightClickView;

  private View pingClickView;

  private View correctClickView;

  private View setScoreClickView;

  private View allRightClickView;

  private View correctExplainClickView;

  private View lookMoreStudentClickView;

  /**
   * Uses the window's decor view as the search root, so any view in the whole activity window can
   * be found. The activity's content must already be set; otherwise the first required lookup
   * fails.
   */
  public CorrectTaskActivity_ViewBinding(CorrectTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields from views under source. Each findRequired call throws
   * IllegalStateException when the id is absent from source, and the quoted description names the
   * field or method in that message. A layout that drops any of these ids therefore breaks the
   * screen at bind time rather than through a later null.
   */
  public CorrectTaskActivity_ViewBinding(final CorrectTaskActivity target, View source) {
    this.target = target;

    // Reused for every view that gets a click listener, so each listener block must use view right
    // after its own lookup and before the next reassignment.
    View view;
    // findRequiredViewAsType also checks the class. For example, if frg_correct were a
    // LinearLayout instead of a FrameLayout, binding would throw an error naming 'mCorrectFrg'.
    target.mCorrectFrg = Utils.findRequiredViewAsType(source, R.id.frg_correct, "field 'mCorrectFrg'", FrameLayout.class);
    target.mSideMenuView = Utils.findRequiredViewAsType(source, R.id.view_correct_side_menu, "field 'mSideMenuView'", CorrectSideMenuView.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", ImageView.class);
    target.mFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_finishCount, "field 'mFinishCountTv'", TextView.class);
    target.mUnFinishCountTv = Utils.findRequiredViewAsType(source, R.id.tv_unFinishCount, "field 'mUnFinishCountTv'", TextView.class);
    target.mUnCorrectRcv = Utils.findRequiredViewAsType(source, R.id.rcv_uncorrect, "field 'mUnCorrectRcv'", RecyclerView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTv'", TextView.class);
    target.mWrongTv = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'mWrongTv'", TextView.class);
    target.mUdrationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mUdrationTv'", TextView.class);
    target.mHalfTv = Utils.findRequiredViewAsType(source, R.id.tv_half, "field 'mHalfTv'", TextView.class);
    target.mQuestionKeyLl = Utils.findRequiredViewAsType(source, R.id.ll_question_key, "field 'mQuestionKeyLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mark_button, "field 'markButton' and method 'onMarkClick'");
    // markButton is stored as a plain View with no type check, unlike the later clickable views,
    // which go through castView.
    target.markButton = view;
    markButtonClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step queued by the previous debounced click, even one on a different view, so a
    // fast double tap reaches onMarkClick once. The anonymous class holds target until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkClick(p0);
      }
    });
    target.markButtonIcon = Utils.findRequiredViewAsType(source, R.id.mark_button_icon, "field 'markButtonIcon'", ImageView.class);
    target.markButtonText = Utils.findRequiredViewAsType(source, R.id.mark_button_text, "field 'markButtonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eraser_button, "field 'eraserButton' and method 'onEraserClick'");
    target.eraserButton = view;
    eraserButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEraserClick(p0);
      }
    });
    target.eraserButtonIcon = Utils.findRequiredViewAsType(source, R.id.eraser_button_icon, "field 'eraserButtonIcon'", ImageView.class);
    target.eraserButtonText = Utils.findRequiredViewAsType(source, R.id.eraser_button_text, "field 'eraserButtonText'", TextView.class);
    target.goodTagIv = Utils.findRequiredViewAsType(source, R.id.iv_goodTag, "field 'goodTagIv'", ImageView.class);
    target.mCommentsContainer = Utils.findRequiredViewAsType(source, R.id.comments_container, "field 'mCommentsContainer'", ViewGroup.class);
    target.mTextComment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'mTextComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_correct_last, "field 'mCorrectLastIv' and method 'onCorrectLastClick'");
    // The view is found once and then type checked with castView, so the same instance serves both
    // the field and the listener.
    target.mCorrectLastIv = Utils.castView(view, R.id.ic_correct_last, "field 'mCorrectLastIv'", ImageView.class);
    correctLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorrectLastClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_correct_next, "field 'mCorrectNextIv' and method 'onCorrectNextClick'");
    target.mCorrectNextIv = Utils.castView(view, R.id.ic_correct_next, "field 'mCorrectNextIv'", ImageView.class);
    correctNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorrectNextClick(p0);
      }
    });
    target.mUnfinishTagLl = Utils.findRequiredViewAsType(source, R.id.ll_unFinish_tag, "field 'mUnfinishTagLl'", LinearLayout.class);
    // The page counter list is bound as WrapRecyclerView, so the layout must use that class or a
    // subclass of it for this id.
    target.mPageCounterRcv = Utils.findRequiredViewAsType(source, R.id.rcv_page_counter, "field 'mPageCounterRcv'", WrapRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_counter_left, "field 'mCounterLeftIv' and method 'onCounterLeft'");
    target.mCounterLeftIv = Utils.castView(view, R.id.iv_counter_left, "field 'mCounterLeftIv'", ImageView.class);
    counterLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCounterLeft(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_counter_right, "field 'mCounterRightIv' and method 'onCounterRight'");
    target.mCounterRightIv = Utils.castView(view, R.id.iv_counter_right, "field 'mCounterRightIv'", ImageView.class);
    counterRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCounterRight(p0);
      }
    });
    target.finalScoreTagIv = Utils.findRequiredViewAsType(source, R.id.iv_finalScoreTag, "field 'finalScoreTagIv'", ImageView.class);
    target.mDianLl = Utils.findRequiredViewAsType(source, R.id.ll_dian, "field 'mDianLl'", LinearLayout.class);
    target.mTuiLl = Utils.findRequiredViewAsType(source, R.id.ll_tui, "field 'mTuiLl'", LinearLayout.class);
    target.mResetIv = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'mResetIv'", ImageView.class);
    target.mUncorrectTv = Utils.findRequiredViewAsType(source, R.id.tv_uncorrect, "field 'mUncorrectTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ping, "field 'mPingLl' and method 'onPingClick'");
    target.mPingLl = Utils.castView(view, R.id.ll_ping, "field 'mPingLl'", LinearLayout.class);
    pingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPingClick(p0);
      }
    });
    target.mRepulseLl = Utils.findRequiredViewAsType(source, R.id.ll_repulse, "field 'mRepulseLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_correct, "field 'mCorrectLl' and method 'onCorrectClick'");
    target.mCorrectLl = Utils.castView(view, R.id.ll_correct, "field 'mCorrectLl'", LinearLayout.class);
    correctClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorrectClick(p0);
      }
    });
    target.mCorrectIv = Utils.findRequiredViewAsType(source, R.id.iv_correct, "field 'mCorrectIv'", ImageView.class);
    target.mCorrectTv = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'mCorrectTv'", TextView.class);
    // The handler here is setPaperScore; the quoted description is only text for error messages,
    // so it must be kept in step with the method by hand.
    view = Utils.findRequiredView(source, R.id.ll_setScore, "field 'mSetScoreLl' and method 'setPaperScore'");
    target.mSetScoreLl = Utils.castView(view, R.id.ll_setScore, "field 'mSetScoreLl'", LinearLayout.class);
    setScoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperScore(p0);
      }
    });
    target.mSetScoreIv = Utils.findRequiredViewAsType(source, R.id.iv_setScore, "field 'mSetScoreIv'", ImageView.class);
    target.mSetScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_setScore, "field 'mSetScoreTv'", TextView.class);
    target.mErrorLl = Utils.findRequiredViewAsType(source, R.id.ll_distinguish_error, "field 'mErrorLl'", LinearLayout.class);
    target.mDingTagTv = Utils.findRequiredViewAsType(source, R.id.tv_ding_tag, "field 'mDingTagTv'", TextView.class);
    target.mPingIv = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'mPingIv'", ImageView.class);
    target.mCountLl = Utils.findRequiredViewAsType(source, R.id.ll_correct_count, "field 'mCountLl'", LinearLayout.class);
    target.mPingTv = Utils.findRequiredViewAsType(source, R.id.tv_ping, "field 'mPingTv'", TextView.class);
    target.mScoreRl = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'mScoreRl'", RelativeLayout.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_allRight, "field 'mAllRightLl' and method 'onAllRightClick'");
    target.mAllRightLl = Utils.castView(view, R.id.ll_allRight, "field 'mAllRightLl'", LinearLayout.class);
    allRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllRightClick(p0);
      }
    });
    target.mTuiIv = Utils.findRequiredViewAsType(source, R.id.iv_tui, "field 'mTuiIv'", ImageView.class);
    target.mTuiTv = Utils.findRequiredViewAsType(source, R.id.tv_tui, "field 'mTuiTv'", TextView.class);
    // This icon only gets a click handler and no target field, so the activity reaches it only
    // through the view passed to onCorrectExplainClick.
    view = Utils.findRequiredView(source, R.id.iv_correct_explain, "method 'onCorrectExplainClick'");
    correctExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorrectExplainClick(p0);
      }
    });
    // Like the explain icon, this view is bound for its click alone and is released only through
    // lookMoreStudentClickView.
    view = Utils.findRequiredView(source, R.id.iv_correct_look_more_student, "method 'onLookMoreStudentClicked'");
    lookMoreStudentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookMoreStudentClicked(p0);
      }
    });
  }

  /**
   * Reads target into a local and clears the field before anything else, so a second call throws
   * IllegalStateException instead of running the clearing twice.
   */
  @Override
  public void unbind() {
    CorrectTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even if the activity object lives on; any
    // activity code that touches these fields after unbind sees null.
    target.mCorrectFrg = null;
    target.mSideMenuView = null;
    target.mBackIv = null;
    target.mFinishCountTv = null;
    target.mUnFinishCountTv = null;
    target.mUnCorrectRcv = null;
    target.mRightTv = null;
    target.mWrongTv = null;
    target.mUdrationTv = null;
    target.mHalfTv = null;
    target.mQuestionKeyLl = null;
    target.markButton = null;
    target.markButtonIcon = null;
    target.markButtonText = null;
    target.eraserButton = null;
    target.eraserButtonIcon = null;
    target.eraserButtonText = null;
    target.goodTagIv = null;
    target.mCommentsContainer = null;
    target.mTextComment = null;
    target.mCorrectLastIv = null;
    target.mCorrectNextIv = null;
    target.mUnfinishTagLl = null;
    target.mPageCounterRcv = null;
    target.mCounterLeftIv = null;
    target.mCounterRightIv = null;
    target.finalScoreTagIv = null;
    target.mDianLl = null;
    target.mTuiLl = null;
    target.mResetIv = null;
    target.mUncorrectTv = null;
    target.mPingLl = null;
    target.mRepulseLl = null;
    target.mCorrectLl = null;
    target.mCorrectIv = null;
    target.mCorrectTv = null;
    target.mSetScoreLl = null;
    target.mSetScoreIv = null;
    target.mSetScoreTv = null;
    target.mErrorLl = null;
    target.mDingTagTv = null;
    target.mPingIv = null;
    target.mCountLl = null;
    target.mPingTv = null;
    target.mScoreRl = null;
    target.mScoreTv = null;
    target.mAllRightLl = null;
    target.mTuiIv = null;
    target.mTuiTv = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // target. The listener fields are then nulled so this binding keeps no views either.
    markButtonClickView.setOnClickListener(null);
    markButtonClickView = null;
    eraserButtonClickView.setOnClickListener(null);
    eraserButtonClickView = null;
    correctLastClickView.setOnClickListener(null);
    correctLastClickView = null;
    correctNextClickView.setOnClickListener(null);
    correctNextClickView = null;
    counterLeftClickView.setOnClickListener(null);
    counterLeftClickView = null;
    counterRightClickView.setOnClickListener(null);
    counterRightClickView = null;
    pingClickView.setOnClickListener(null);
    pingClickView = null;
    correctClickView.setOnClickListener(null);
    correctClickView = null;
    setScoreClickView.setOnClickListener(null);
    setScoreClickView = null;
    allRightClickView.setOnClickListener(null);
    allRightClickView = null;
    correctExplainClickView.setOnClickListener(null);
    correctExplainClickView = null;
    lookMoreStudentClickView.setOnClickListener(null);
    lookMoreStudentClickView = null;
  }
}
