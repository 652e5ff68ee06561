/*
 * Connects SubmitSettingActivity to its layout by filling twenty-two view fields and attaching
 * debounced click listeners to five views that forward taps to the activity. One view,
 * R.id.tv_look_clock_in_plan, is both a field and a click target, so it is found once and then
 * cast to TextView. The cancel button and the dismiss icon both route to onDismissClicked, which
 * receives the tapped view as its argument. unbind clears the fields, then removes each listener
 * through this binding's own view references, and throws if called a second time.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.smartstudy.R;

public class SubmitSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind. unbind checks it to reject a second call.
   */
  private SubmitSettingActivity target;

  /**
   * Views that carry a listener are kept here so unbind can detach it. cancelView and dismissView
   * are separate views even though they share one handler.
   */
  private View lookClockInPlanView;

  private View saveView;

  private View selectSubmitTimeView;

  private View cancelView;

  private View dismissView;

  /**
   * Searches from the window's decor view, which holds the activity's content only after
   * setContentView has run. Before that, the first required lookup throws.
   */
  @UiThread
  public SubmitSettingActivity_ViewBinding(SubmitSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous listener below captures it and calls it on every
   * tap.
   */
  @UiThread
  public SubmitSettingActivity_ViewBinding(final SubmitSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or its view is not of the stated class, with the
    // quoted field name in the message. A layout change that drops or retypes any of these ids
    // therefore fails here, when the screen is created, rather than later when the field is used.
    target.mHomeWorkTypeTab = Utils.findRequiredViewAsType(source, R.id.ll_home_work_type_tab, "field 'mHomeWorkTypeTab'", LinearLayout.class);
    target.mHomeWorkTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_home_work_type, "field 'mHomeWorkTypeRg'", RadioGroup.class);
    target.mSingleTypeRb = Utils.findRequiredViewAsType(source, R.id.rb_single_type, "field 'mSingleTypeRb'", RadioButton.class);
    target.mDemandRg = Utils.findRequiredViewAsType(source, R.id.rg_demand, "field 'mDemandRg'", RadioGroup.class);
    target.mLimitRb = Utils.findRequiredViewAsType(source, R.id.rb_limit, "field 'mLimitRb'", RadioButton.class);
    target.mAnswerSendTimeSp = Utils.findRequiredViewAsType(source, R.id.sp_answer_send_time, "field 'mAnswerSendTimeSp'", Spinner.class);
    target.mSubmitTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mSubmitTimeTv'", TextView.class);
    target.mSubmitTimeLl = Utils.findRequiredViewAsType(source, R.id.ll_select_submit_time, "field 'mSubmitTimeLl'", LinearLayout.class);
    target.mAnswerSendTimeLl = Utils.findRequiredViewAsType(source, R.id.ll_answer_send_time, "field 'mAnswerSendTimeLl'", LinearLayout.class);
    target.mCustomSubmitSettingLl = Utils.findRequiredViewAsType(source, R.id.ll_custom_submit_setting, "field 'mCustomSubmitSettingLl'", LinearLayout.class);
    target.mCorrectScoreLl = Utils.findRequiredViewAsType(source, R.id.ll_correct_score, "field 'mCorrectScoreLl'", LinearLayout.class);
    target.mCorrectScoreEt = Utils.findRequiredViewAsType(source, R.id.et_correct_score, "field 'mCorrectScoreEt'", EditText.class);
    target.mCorrectTypeRg = Utils.findRequiredViewAsType(source, R.id.rg_correct_type, "field 'mCorrectTypeRg'", RadioGroup.class);
    target.mCorrectGradeRb = Utils.findRequiredViewAsType(source, R.id.rb_correct_grade, "field 'mCorrectGradeRb'", RadioButton.class);
    target.mClockInRuleTab = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_rule_tab, "field 'mClockInRuleTab'", LinearLayout.class);
    target.mClockInTimeTab = Utils.findRequiredViewAsType(source, R.id.ll_clock_in_time_tab, "field 'mClockInTimeTab'", LinearLayout.class);
    target.mClockInRuleRg = Utils.findRequiredViewAsType(source, R.id.rg_clock_in_rule, "field 'mClockInRuleRg'", RadioGroup.class);
    target.mDayRb = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'mDayRb'", RadioButton.class);
    target.mSubmitDemandTab = Utils.findRequiredViewAsType(source, R.id.ll_submit_demand_tab, "field 'mSubmitDemandTab'", LinearLayout.class);
    target.mClockInDaySp = Utils.findRequiredViewAsType(source, R.id.sp_clock_in_day, "field 'mClockInDaySp'", Spinner.class);
    target.mClockInWeekTv = Utils.findRequiredViewAsType(source, R.id.tv_clock_in_week, "field 'mClockInWeekTv'", TextView.class);
    // The description names both the field and the method because one lookup serves both. The view
    // is first found untyped, then castView checks that it is a TextView for the field, while the
    // untyped reference receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_look_clock_in_plan, "field 'mLookClockInPlanTv' and method 'onLookClockInPlanClick'");
    target.mLookClockInPlanTv = Utils.castView(view, R.id.tv_look_clock_in_plan, "field 'mLookClockInPlanTv'", TextView.class);
    lookClockInPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLookClockInPlanClick(p0);
      }
    });
    // The save, select-time, cancel and dismiss views are never stored in activity fields. Only
    // their presence is checked, and any View type is accepted.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_submit_time, "method 'onSelectSubmitTimeClicked'");
    selectSubmitTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectSubmitTimeClicked(p0);
      }
    });
    // Cancel and dismiss share onDismissClicked, and the tapped view is passed as the argument to
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onDismissClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "method 'onDismissClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mLookClockInPlanTv is cleared here with the other fields. Its listener is removed further
    // down through lookClockInPlanView, which points to the same view.
    target.mHomeWorkTypeTab = null;
    target.mHomeWorkTypeRg = null;
    target.mSingleTypeRb = null;
    target.mDemandRg = null;
    target.mLimitRb = null;
    target.mAnswerSendTimeSp = null;
    target.mSubmitTimeTv = null;
    target.mSubmitTimeLl = null;
    target.mAnswerSendTimeLl = null;
    target.mCustomSubmitSettingLl = null;
    target.mCorrectScoreLl = null;
    target.mCorrectScoreEt = null;
    target.mCorrectTypeRg = null;
    target.mCorrectGradeRb = null;
    target.mClockInRuleTab = null;
    target.mClockInTimeTab = null;
    target.mClockInRuleRg = null;
    target.mDayRb = null;
    target.mSubmitDemandTab = null;
    target.mClockInDaySp = null;
    target.mClockInWeekTv = null;
    target.mLookClockInPlanTv = null;

    // Detaching the listeners removes each view's reference to the activity, which its anonymous
    // listener captured.
    lookClockInPlanView.setOnClickListener(null);
    lookClockInPlanView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    selectSubmitTimeView.setOnClickListener(null);
    selectSubmitTimeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
