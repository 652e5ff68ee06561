/*
 * Connects SetHomeworkHomeActivity to its layout. Seven view fields are filled from the root view,
 * and nine clickable views get listeners that forward taps to the activity's handler methods. Each
 * clickable view is also kept in a private field of this binding, because unbind needs it to
 * remove the listener after the activity's fields are cleared. Construction must happen once the
 * activity's content is in place, since every lookup is required and throws when an id is absent.
 * unbind may then be called at most once.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SetHomeworkHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its null value is what makes a repeated unbind
   * throw.
   */
  private SetHomeworkHomeActivity target;

  /**
   * This and the eight fields below exist only so unbind can reach the same views again and detach
   * their click listeners. None of them is handed to the activity.
   */
  private View openCameraView;

  private View publishExplainView;

  private View editTitleView;

  private View makeVoiceView;

  private View homeWorkHistoryView;

  private View exerciseBookView;

  private View testPaperView;

  private View selectFileView;

  private View sendView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window. It
   * works only after the activity has set its content view; otherwise the first required lookup
   * throws.
   */
  @UiThread
  public SetHomeworkHomeActivity_ViewBinding(SetHomeworkHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it and calls into it on
   * every tap.
   */
  @UiThread
  public SetHomeworkHomeActivity_ViewBinding(final SetHomeworkHomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each lookup result is copied into its matching field
    // before the variable is overwritten.
    View view;
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mTitleEt'", EditText.class);
    target.mEstimateTimeSp = Utils.findRequiredViewAsType(source, R.id.sp_estimate_time, "field 'mEstimateTimeSp'", Spinner.class);
    target.mHomeWorkTypeRcView = Utils.findRequiredViewAsType(source, R.id.rcv_homework_type, "field 'mHomeWorkTypeRcView'", RecyclerView.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_content, "field 'mContentViewPager'", ViewPager2.class);
    target.mSendTypeViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_send_type, "field 'mSendTypeViewPager'", ViewPager2.class);
    target.mSendAllClassTv = Utils.findRequiredViewAsType(source, R.id.tv_send_whole_class, "field 'mSendAllClassTv'", TextView.class);
    target.mSendGroupTv = Utils.findRequiredViewAsType(source, R.id.tv_send_group, "field 'mSendGroupTv'", TextView.class);
    // findRequiredView checks only that the view is present, not its type, because a click
    // listener can be set on any View.
    view = Utils.findRequiredView(source, R.id.ll_open_camera, "method 'onOpenCameraClicked'");
    openCameraView = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps until the main thread has
    // finished handling the current one. A fast double tap therefore reaches onOpenCameraClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenCameraClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish_explain, "method 'onPublishExplainClicked'");
    publishExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishExplainClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_title, "method 'onEditTitleClicked'");
    editTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTitleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_make_voice, "method 'onMakeVoiceClick'");
    makeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMakeVoiceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_work_history, "method 'onHomeWorkHistoryClick'");
    homeWorkHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeWorkHistoryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exercise_book, "method 'onExerciseBookClicked'");
    exerciseBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExerciseBookClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_test_paper, "method 'onTestPaperClick'");
    testPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onTestPaperClick takes no argument, so the tapped view is not
        // passed on.
        target.onTestPaperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_file, "method 'onSelectFile'");
    selectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onSendClicked'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeworkHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first. The listener removal below uses this binding's own copies
    // of the views, so it does not depend on these fields.
    target.mTitleEt = null;
    target.mEstimateTimeSp = null;
    target.mHomeWorkTypeRcView = null;
    target.mContentViewPager = null;
    target.mSendTypeViewPager = null;
    target.mSendAllClassTv = null;
    target.mSendGroupTv = null;

    // Setting each listener to null removes the view's link back to the activity, which the
    // anonymous listener holds.
    openCameraView.setOnClickListener(null);
    openCameraView = null;
    publishExplainView.setOnClickListener(null);
    publishExplainView = null;
    editTitleView.setOnClickListener(null);
    editTitleView = null;
    makeVoiceView.setOnClickListener(null);
    makeVoiceView = null;
    homeWorkHistoryView.setOnClickListener(null);
    homeWorkHistoryView = null;
    exerciseBookView.setOnClickListener(null);
    exerciseBookView = null;
    testPaperView.setOnClickListener(null);
    testPaperView = null;
    selectFileView.setOnClickListener(null);
    selectFileView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
