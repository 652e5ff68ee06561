/*
 * Collects a homework's submission settings, edits a SubmitHomeWorkEntity taken from the intent,
 * and passes it to the presenter for publishing. initView checks which item types the homework
 * holds and picks one of three layouts: answer-publish timing only, a single or clock-in setup for
 * type 3, or a mix of both. Each radio group and spinner listener writes its choice straight into
 * mSubmitEntity. answerTimeBeanList and mDaySelects are swapped out as choices change, and the
 * spinner and dialog callbacks read them back. onSaveClicked checks the entity before submitting,
 * and the presenter answers through the ISubmitSettingView callbacks further down.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.AnswerTimeAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.ClockInDayAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.ClockInPlanDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.SelectClockInWeekDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.SelectDateScopeDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ISubmitSettingPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.SubmitSettingPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.ClockInPlanVO;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述：提交要求设置
 */

public class SubmitSettingActivity extends BaseActivity<ISubmitSettingView, ISubmitSettingPresenter> implements ISubmitSettingView {
    @BindView(R.id.ll_home_work_type_tab)
    LinearLayout mHomeWorkTypeTab;
    @BindView(R.id.rg_home_work_type)
    RadioGroup mHomeWorkTypeRg;
    @BindView(R.id.rb_single_type)
    RadioButton mSingleTypeRb;
    @BindView(R.id.ll_clock_in_rule_tab)
    LinearLayout mClockInRuleTab;
    @BindView(R.id.rg_clock_in_rule)
    RadioGroup mClockInRuleRg;
    @BindView(R.id.sp_clock_in_day)
    Spinner mClockInDaySp;
    @BindView(R.id.tv_clock_in_week)
    TextView mClockInWeekTv;
    @BindView(R.id.rb_day)
    RadioButton mDayRb;
    @BindView(R.id.ll_clock_in_time_tab)
    LinearLayout mClockInTimeTab;
    @BindView(R.id.tv_look_clock_in_plan)
    TextView mLookClockInPlanTv;
    @BindView(R.id.ll_submit_demand_tab)
    LinearLayout mSubmitDemandTab;
    @BindView(R.id.rg_demand)
    RadioGroup mDemandRg;
    @BindView(R.id.ll_answer_send_time)
    LinearLayout mAnswerSendTimeLl;
    @BindView(R.id.sp_answer_send_time)
    Spinner mAnswerSendTimeSp;
    @BindView(R.id.ll_custom_submit_setting)
    LinearLayout mCustomSubmitSettingLl;
    @BindView(R.id.rb_limit)
    RadioButton mLimitRb;
    @BindView(R.id.ll_select_submit_time)
    LinearLayout mSubmitTimeLl;
    @BindView(R.id.tv_submit_time)
    TextView mSubmitTimeTv;
    @BindView(R.id.rg_correct_type)
    RadioGroup mCorrectTypeRg;
    @BindView(R.id.rb_correct_grade)
    RadioButton mCorrectGradeRb;
    @BindView(R.id.ll_correct_score)
    LinearLayout mCorrectScoreLl;
    @BindView(R.id.et_correct_score)
    EditText mCorrectScoreEt;

    /**
     * Comes from the "submitBean" intent extra and is changed in place by every listener below; it
     * is the object that save validates and submits.
     */
    private SubmitHomeWorkEntity mSubmitEntity;
    /**
     * Audio files handed in through the intent; they are deleted from disk only after a successful
     * submit.
     */
    private List<File> mAudioFileList;
    /**
     * Backing list for the interval spinner. Spinner positions index into it, so it must stay the
     * same list the adapter was built from.
     */
    private List<ClockInDayAdapter.TimeBean> mTimeBeanList;
    /**
     * Captured once in initView; every "from now" start time and label uses this moment, not the
     * moment of the click.
     */
    private Calendar mCalendar;
    /**
     * Mirrors whatever list the answer-time spinner currently shows. The radio listeners replace
     * it together with the adapter, because the spinner listener reads it by position.
     */
    private List<AnswerTimeAdapter.AnswerTimeBean> answerTimeBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to full width and height in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_submit_setting);
    }

    @Override
    protected void initView(View view) {
        // The caller must supply this extra; if it is missing, the getItemRelationList() loop
        // below throws a NullPointerException.
        mSubmitEntity = (SubmitHomeWorkEntity) getIntent().getSerializableExtra("submitBean");
        // May be null when no audio was recorded; onSubmitHomeWorkSuccess checks for null before
        // deleting.
        mAudioFileList = (List<File>) getIntent().getSerializableExtra("audioFileList");
        mCalendar = Calendar.getInstance();
        // Frozen start time for the unlimited modes. If the screen opens at 09:00 and the user
        // picks an unlimited mode at 09:30, the label and start time still read 09:00.
        Date nowDate = mCalendar.getTime();
        // Declared final so the anonymous listeners below can use it for the "HH:mm" part of the
        // start labels.
        final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        // Only the values are ever queried, so the map works as a set of item types present. An
        // empty item list has no type 3 and takes the first branch.
        HashMap<Integer, Integer> itemTypeMap = new HashMap<>();
        for (int i = 0; i < mSubmitEntity.getItemRelationList().size(); i++) {
            itemTypeMap.put(i, mSubmitEntity.getItemRelationList().get(i).getItemType());
        }
        //没有类型3的题目
        if(!itemTypeMap.containsValue(3)){
            mHomeWorkTypeTab.setVisibility(View.GONE);
            mClockInRuleTab.setVisibility(View.GONE);
            mClockInTimeTab.setVisibility(View.GONE);
            mSubmitDemandTab.setVisibility(View.VISIBLE);
            mAnswerSendTimeLl.setVisibility(View.VISIBLE);
            mCustomSubmitSettingLl.setVisibility(View.GONE);

            // The listener on mDemandRg is attached only afterwards, so checking the button here
            // fires nothing. The answer mode is therefore written to the entity by hand.
            mLimitRb.setChecked(true);
            mSubmitEntity.setAnswerMode(1);

            List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(3, "作业提交截至时间"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
            // Keeps the list and the adapter in step from the start, so the first selection
            // callback can resolve its position.
            answerTimeBeanList = typeData;
            AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
            mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

            // Each submit mode rebuilds the allowed publish times. Mode 1 offers all four and
            // clears the range, so save will demand one. Mode 2 drops type 3 and starts now with
            // no end. Mode 3 offers only type 4. In mode 2, position 2 is type 4, not 3.
            mDemandRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_limit) {
                        mSubmitEntity.setAnswerMode(1);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(3, "作业提交截至时间"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);
                        // Clearing both label and times forces the user to pick a fresh range
                        // through the date dialog before save will accept mode 1.
                        mSubmitTimeTv.setText("");
                        mSubmitEntity.setStartTime("");
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_limit) {
                        mSubmitEntity.setAnswerMode(2);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        // Start time is stored as epoch milliseconds in a string;
                        // onSelectSubmitTimeClicked parses it back with Long.parseLong.
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_submit) {
                        mSubmitEntity.setAnswerMode(3);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    }
                }
            });
            mAnswerSendTimeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is resolved against the list now shown, never a constant index,
                    // because the option set shrinks in modes 2 and 3.
                    mSubmitEntity.setAnswerTime(answerTimeBeanList.get(position).getType());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else if (itemTypeMap.containsValue(3) && !itemTypeMap.containsValue(1) &&
                !itemTypeMap.containsValue(2) && !itemTypeMap.containsValue(4)) {
            //只有类型3的题目
            mHomeWorkTypeTab.setVisibility(View.VISIBLE);
            // Second branch, type 3 only: the single or clock-in choice and the scoring controls
            // are shown, and the answer-time spinner stays hidden.
            mSubmitDemandTab.setVisibility(View.VISIBLE);
            mAnswerSendTimeLl.setVisibility(View.GONE);
            mCustomSubmitSettingLl.setVisibility(View.VISIBLE);

            // The type listener is not attached yet, so single type 0 is set on the entity
            // directly.
            mSingleTypeRb.setChecked(true);
            mSubmitEntity.setSubmitType(0);
            // Switching between single (0) and clock-in (1) swaps visible sections. It then resets
            // every dependent setting: submit mode back to 1 with no range, clock-in rule back to
            // daily every 1 day, and the week choice cleared.
            mHomeWorkTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_single_type) {
                        mSubmitEntity.setSubmitType(0);
                        mClockInRuleTab.setVisibility(View.GONE);
                        mClockInTimeTab.setVisibility(View.GONE);
                        mSubmitDemandTab.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.rb_clock_in_type) {
                        mSubmitEntity.setSubmitType(1);
                        mClockInRuleTab.setVisibility(View.VISIBLE);
                        mClockInTimeTab.setVisibility(View.VISIBLE);
                        mSubmitDemandTab.setVisibility(View.GONE);
                    }
                    mLimitRb.setChecked(true);
                    // Set explicitly because setChecked on an already-checked button fires no
                    // change event, which would leave the entity out of step.
                    mSubmitEntity.setAnswerMode(1);

                    mSubmitTimeTv.setText("");
                    mSubmitEntity.setStartTime("");
                    mSubmitEntity.setEndTime("");

                    mDayRb.setChecked(true);
                    mSubmitEntity.setClockInType(0);
                    mClockInDaySp.setVisibility(View.VISIBLE);
                    mClockInWeekTv.setVisibility(View.GONE);
                    mClockInDaySp.setSelection(0);
                    mSubmitEntity.setIntervalDays(1);
                    mClockInWeekTv.setText("请选择");
                    mClockInWeekTv.setTextColor(Color.parseColor("#7D879F"));
                    mSubmitEntity.setWeekDays(new ArrayList<Integer>());
                    // Clears whichever flag array is current, which may be the one handed back by
                    // the week dialog, so the dialog reopens empty.
                    Arrays.fill(mDaySelects, false);
                }
            });

//        day选中
            mDayRb.setChecked(true);
            // Default rule is daily (clock-in type 0). Viewing the plan is allowed at once,
            // because the interval always has a value.
            mSubmitEntity.setClockInType(0);
            mClockInDaySp.setVisibility(View.VISIBLE);
            mClockInWeekTv.setVisibility(View.GONE);
            mLookClockInPlanTv.setEnabled(true);
            mLookClockInPlanTv.setTextColor(Color.parseColor("#357BF7"));
            // Daily rule 0 shows the interval spinner. Weekly rule 1 shows the weekday picker and
            // disables the plan view until at least one day is chosen. Both reset the interval to
            // 1 and clear the weekdays.
            mClockInRuleRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_day) {
                        mSubmitEntity.setClockInType(0);
                        mClockInDaySp.setVisibility(View.VISIBLE);
                        mClockInWeekTv.setVisibility(View.GONE);
                        mLookClockInPlanTv.setEnabled(true);
                        mLookClockInPlanTv.setTextColor(Color.parseColor("#357BF7"));

                    } else if (checkedId == R.id.rb_week) {
                        mSubmitEntity.setClockInType(1);
                        mClockInDaySp.setVisibility(View.GONE);
                        mClockInWeekTv.setVisibility(View.VISIBLE);
                        mLookClockInPlanTv.setEnabled(false);
                        mLookClockInPlanTv.setTextColor(Color.parseColor("#7D879F"));
                    }
                    mClockInDaySp.setSelection(0);
                    mSubmitEntity.setIntervalDays(1);
                    mClockInWeekTv.setText("请选择");
                    mClockInWeekTv.setTextColor(Color.parseColor("#7D879F"));
                    mSubmitEntity.setWeekDays(new ArrayList<Integer>());
                    Arrays.fill(mDaySelects, false);
                }
            });

//            初始化day
            List<ClockInDayAdapter.TimeBean> typeData = new ArrayList<>();
            typeData.add(new ClockInDayAdapter.TimeBean(1, "1天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(2, "2天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(3, "3天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(4, "4天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(5, "5天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(6, "6天1次"));
            typeData.add(new ClockInDayAdapter.TimeBean(7, "7天1次"));
            // The list jumps from 7 to 15, so position 7 means an interval of 15 days, not 8.
            typeData.add(new ClockInDayAdapter.TimeBean(15, "15天1次"));
            mTimeBeanList = typeData;
            ClockInDayAdapter adapter = new ClockInDayAdapter(mContext, typeData);
            mClockInDaySp.setAdapter(adapter);
            // Set by hand because the spinner's selection callback has not been attached yet.
            mSubmitEntity.setIntervalDays(1);
            mClockInDaySp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Maps position to day count through mTimeBeanList; position 2 stores 3 days.
                    mSubmitEntity.setIntervalDays(mTimeBeanList.get(position).getType());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

//        week
            mClockInWeekTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current flags so the dialog opens with the earlier choice. The
                    // dialog returns a map of chosen days (key to label) plus an updated flag
                    // array.
                    SelectClockInWeekDialog dialog = new SelectClockInWeekDialog(mContext, mDaySelects, new SelectClockInWeekDialog.OnSelectClockInWeekListener() {
                        @Override
                        public void onSelectWeek(Dialog dialog, Map<Integer, String> map, boolean[] daySelects) {
                            dialog.dismiss();
                            // Adopts the dialog's array so the next opening and the resets in the
                            // listeners above act on the latest selection.
                            mDaySelects = daySelects;
                            // Rebuilds weekDays from scratch, so days deselected in the dialog do
                            // not linger. Each map key becomes one entry, and each label is joined
                            // with two spaces for display.
                            mSubmitEntity.setWeekDays(new ArrayList<Integer>());
                            StringBuilder strings = new StringBuilder();
                            Iterator iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                strings.append(entry.getValue()).append("  ");
                                mSubmitEntity.getWeekDays().add((Integer) entry.getKey());
                            }
                            // The builder is empty only when the map had no entries, since every
                            // entry appends text. In that case the placeholder returns and the
                            // plan view is disabled again.
                            if (TextUtils.isEmpty(strings)) {
                                mClockInWeekTv.setText("请选择");
                                mClockInWeekTv.setTextColor(Color.parseColor("#7D879F"));
                                mLookClockInPlanTv.setEnabled(false);
                                mLookClockInPlanTv.setTextColor(Color.parseColor("#7D879F"));
                            } else {
                                mClockInWeekTv.setText(strings);
                                mClockInWeekTv.setTextColor(Color.parseColor("#434B64"));
                                mLookClockInPlanTv.setEnabled(true);
                                mLookClockInPlanTv.setTextColor(Color.parseColor("#357BF7"));
                            }
                        }
                    });
                    dialog.show();
                }
            });

            //        限时提交选中
            mLimitRb.setChecked(true);
            // Default submit mode 1 with an empty range; the mDemandRg listener is attached only
            // after this, so nothing fires here.
            mSubmitEntity.setAnswerMode(1);
            mSubmitTimeTv.setText("");
            mSubmitEntity.setStartTime("");
            mSubmitEntity.setEndTime("");
            // Same three modes as the first branch, minus the answer-time spinner, which is hidden
            // here; only the range and its label change.
            mDemandRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_limit) {
                        mSubmitEntity.setAnswerMode(1);
                        mSubmitTimeTv.setText("");
                        mSubmitEntity.setStartTime("");
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_limit) {
                        mSubmitEntity.setAnswerMode(2);
                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_submit) {
                        mSubmitEntity.setAnswerMode(3);
                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    }
                }
            });

            //批改方式选中
            mCorrectGradeRb.setChecked(true);
            // Default scoring mode 2 hides the full-score field. Mode 1, from the rb_correct_score
            // button, shows it, and save then requires a positive score.
            mSubmitEntity.setMode(2);
            mCorrectScoreLl.setVisibility(View.GONE);
            mCorrectTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_correct_grade) {
                        mSubmitEntity.setMode(2);
                        mCorrectScoreLl.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rb_correct_score) {
                        mSubmitEntity.setMode(1);
                        mCorrectScoreLl.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            //类型3与其他类型混合
            mHomeWorkTypeTab.setVisibility(View.GONE);
            // Third branch, type 3 mixed with other types: both the answer-time spinner and the
            // scoring controls are shown, and the clock-in sections stay hidden.
            mClockInRuleTab.setVisibility(View.GONE);
            mClockInTimeTab.setVisibility(View.GONE);
            mSubmitDemandTab.setVisibility(View.VISIBLE);
            mAnswerSendTimeLl.setVisibility(View.VISIBLE);
            mCustomSubmitSettingLl.setVisibility(View.VISIBLE);

            mLimitRb.setChecked(true);
            mSubmitEntity.setAnswerMode(1);
            List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(3, "作业提交截至时间"));
            typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
            // Same step as in the first branch: the spinner listener depends on this list matching
            // the adapter.
            answerTimeBeanList = typeData;
            AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
            mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

            // Repeats the first branch's three-mode handling: mode 1 clears the range, and modes 2
            // and 3 start at the frozen nowDate with shrunk publish-time lists.
            mDemandRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_limit) {
                        mSubmitEntity.setAnswerMode(1);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(3, "作业提交截至时间"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);
                        mSubmitTimeTv.setText("");
                        mSubmitEntity.setStartTime("");
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_limit) {
                        mSubmitEntity.setAnswerMode(2);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(1, "学生个人提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(2, "全班作业提交后"));
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    } else if (checkedId == R.id.rb_un_submit) {
                        mSubmitEntity.setAnswerMode(3);
                        List<AnswerTimeAdapter.AnswerTimeBean> typeData = new ArrayList<>();
                        typeData.add(new AnswerTimeAdapter.AnswerTimeBean(4, "无需公布答案"));
                        answerTimeBeanList = typeData;
                        AnswerTimeAdapter answerTimeAdapter = new AnswerTimeAdapter(mContext, typeData);
                        mAnswerSendTimeSp.setAdapter(answerTimeAdapter);

                        int month = mCalendar.get(Calendar.MONTH) + 1;
                        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                        int iWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
                        mSubmitTimeTv.setText(month + "月" + day + "日" + "  " + getWeek(iWeek) + "  " + df.format(nowDate) + "起");
                        mSubmitEntity.setStartTime(String.valueOf(nowDate.getTime()));
                        mSubmitEntity.setEndTime("");
                    }
                }
            });
            mAnswerSendTimeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the type by position from the list now shown, as in the first branch.
                    mSubmitEntity.setAnswerTime(answerTimeBeanList.get(position).getType());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //批改方式选中
            mCorrectGradeRb.setChecked(true);
            // Same default as the type-3 branch: mode 2 with the score field hidden until mode 1
            // is chosen.
            mSubmitEntity.setMode(2);
            mCorrectScoreLl.setVisibility(View.GONE);
            mCorrectTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_correct_grade) {
                        mSubmitEntity.setMode(2);
                        mCorrectScoreLl.setVisibility(View.GONE);
                    } else if (checkedId == R.id.rb_correct_score) {
                        mSubmitEntity.setMode(1);
                        mCorrectScoreLl.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * One flag per weekday, shared with SelectClockInWeekDialog. The field initializer runs at
     * construction, so the array exists before initView and the listeners use it.
     */
    boolean[] mDaySelects = new boolean[]{false, false, false, false, false, false, false};

    @OnClick(R.id.btn_save)
    void onSaveClicked(View view) {
        // When Check.isFastClickTime(200) returns false, the click is dropped with only a log
        // line.
        if (!Check.isFastClickTime(200)) {
            Log.d("SubmitSetting", "onClick: ");
            return;
        }
        // Mode 1 needs a chosen range. Only the start is tested here, because the range dialog
        // writes start and end together.
        if (mSubmitEntity.getAnswerMode() == 1) {
            if (TextUtils.isEmpty(mSubmitEntity.getStartTime())) {
                ToastUtils.show("请设置时间范围");
                return;
            }
        }
        if (mSubmitEntity.getMode() == 1) {
            if (TextUtils.isEmpty(mCorrectScoreEt.getText().toString())) {
                ToastUtils.show("请设置满分分值");
                return;
            }
        }
        // "abc" or a number too large for an int throws NumberFormatException and clears the
        // field. "0" parses but fails the > 0 test. "100" is stored as the score.
        if (mSubmitEntity.getMode() == 1) {
            try {
                mSubmitEntity.setScore(Integer.valueOf((mCorrectScoreEt.getText().toString())));
            } catch (NumberFormatException e) {
                mCorrectScoreEt.setText("");
                ToastUtils.show("请设置满分分值");
                return;
            }
            if (mSubmitEntity.getScore() <= 0) {
                mCorrectScoreEt.setText("");
                ToastUtils.show("满分分值必须大于0分");
                return;
            }
        }
        // A weekly clock-in (submit type 1, clock-in type 1) needs at least one weekday. A daily
        // one always has an interval, so it needs no check.
        if (mSubmitEntity.getSubmitType() == 1) {
            if (mSubmitEntity.getClockInType() == 1) {
                if (mSubmitEntity.getWeekDays().isEmpty()) {
                    ToastUtils.show("请设置打卡时间");
                    return;
                }
            }
        }
        // The presenter reports back through onSubmitHomeWorkSuccess or onSubmitHomeWorkError.
        getPresenter().submitHomeWork(mSubmitEntity);
    }

    @OnClick(R.id.tv_look_clock_in_plan)
    void onLookClockInPlanClick(View view) {
        // Both ends are required, so in modes 2 and 3, which store no end, this always shows the
        // toast.
        if (TextUtils.isEmpty(mSubmitEntity.getStartTime()) || TextUtils.isEmpty(mSubmitEntity.getEndTime())) {
            ToastUtils.show("请设置时间范围");
            return;
        }
        // Sends the rule, range, weekdays and interval; the result arrives in
        // onLookClockInPlanSuccess or onLookClockInPlanError.
        getPresenter().lookClockInPlan(mSubmitEntity.getProjectName(), mSubmitEntity.getClockInType(),
                mSubmitEntity.getStartTime(), mSubmitEntity.getEndTime(), mSubmitEntity.getWeekDays(), mSubmitEntity.getIntervalDays());
    }

    @OnClick(R.id.ll_select_submit_time)
    void onSelectSubmitTimeClicked(View view) {
        // An empty stored time becomes 0 for the dialog. Every shown writer stores either "" or
        // String.valueOf of a long, so parseLong gets a numeric string.
        long start = !TextUtils.isEmpty(mSubmitEntity.getStartTime()) ? Long.parseLong(mSubmitEntity.getStartTime()) : 0;
        long end = !TextUtils.isEmpty(mSubmitEntity.getEndTime()) ? Long.parseLong(mSubmitEntity.getEndTime()) : 0;
        // Dialog mode 0 (start and end) is used for submit mode 1, and dialog mode 1 (start only)
        // otherwise. The callback's answerMode tells which kind of result came back.
        SelectDateScopeDialog dialog = new SelectDateScopeDialog(this, mSubmitEntity.getAnswerMode() == 1 ? 0 : 1, start, end, new SelectDateScopeDialog.onSelectDateScopeListener() {
            @Override
            public void onDateSelect(Dialog dialog, long startDate, long endDate, int answerMode) {
                dialog.dismiss();
                if (answerMode == 0) {
                    mSubmitEntity.setStartTime(String.valueOf(startDate));
                    mSubmitEntity.setEndTime(String.valueOf(endDate));
                    Date startNewDate = new Date();
                    startNewDate.setTime(startDate);
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(startNewDate);
                    Date endNewDate = new Date();
                    endNewDate.setTime(endDate);
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(endNewDate);
                    final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    // Calendar.MONTH is zero-based, hence the +1: a month value of 4 is shown as
                    // 5月. The label is start and end each as month, day, weekday and HH:mm, joined
                    // by "  ~  ".
                    String timeText = (startCalendar.get(Calendar.MONTH) + 1) + "月" + String.valueOf(startCalendar
                            .get(Calendar.DAY_OF_MONTH)) + "日" + "  " + getWeek(startCalendar.get(Calendar.DAY_OF_WEEK)) + "  " + df.format
                            (startNewDate) + "  ~  " + (endCalendar.get(Calendar.MONTH) + 1) + "月" + String.valueOf(endCalendar.get(Calendar.DAY_OF_MONTH)) + "日" + "  " + getWeek(endCalendar.get(Calendar.DAY_OF_WEEK)) + "  " + df.format(endNewDate);
                    mSubmitTimeTv.setText(timeText);
                } else {
                    // Open-ended modes keep their empty end time; only the start is replaced, and
                    // the label ends with the 起 suffix.
                    mSubmitEntity.setStartTime(String.valueOf(startDate));
                    Date startNewDate = new Date();
                    startNewDate.setTime(startDate);
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(startNewDate);
                    final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                    String timeText = (startCalendar.get(Calendar.MONTH) + 1) + "月" + String.valueOf(startCalendar
                            .get(Calendar.DAY_OF_MONTH)) + "日" + "  " + getWeek(startCalendar.get(Calendar.DAY_OF_WEEK)) + "  " + df.format
                            (startNewDate) + "起";
                    mSubmitTimeTv.setText(timeText);
                }
            }
        });
        dialog.show();
    }

    @OnClick({R.id.iv_dismiss, R.id.view_placeholder})
    void onDismissClicked(View view) {
        // The close icon and the placeholder area both close the screen without saving.
        finish();
    }

    @Override
    public void onSubmitHomeWorkSuccess() {
        // Deletes each handed-in audio file that is non-null and still exists, once publishing has
        // succeeded.
        if (mAudioFileList != null && !mAudioFileList.isEmpty()) {
            for (int i = 0; i < mAudioFileList.size(); i++) {
                if (mAudioFileList.get(i) != null && mAudioFileList.get(i).exists()) {
                    mAudioFileList.get(i).delete();
                }
            }
        }
        ToastUtils.show("作业发布成功");
        finish();
        // Also closes the previous home screen through its static mInstance, if one is set.
        if (null != SetHomeworkHomeActivity.mInstance) {
            SetHomeworkHomeActivity.mInstance.finish();
        }
    }

    @Override
    public void onSubmitHomeWorkError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onLookClockInPlanSuccess(ClockInPlanVO clockInPlanVO) {
        // Shows the plan the presenter computed from the values sent by onLookClockInPlanClick.
        ClockInPlanDialog dialog = new ClockInPlanDialog(mContext, clockInPlanVO);
        dialog.show();
    }

    @Override
    public void onLookClockInPlanError(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        TeacherLoading.show(this);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    protected ISubmitSettingPresenter createPresenter() {
        return new SubmitSettingPresenter(this, this);
    }

    @Override
    protected ISubmitSettingView createView() {
        // The activity is its own view, since it implements ISubmitSettingView.
        return this;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 to 7 (Calendar.SUNDAY to Calendar.SATURDAY) to the short
     * weekday labels. Any other value gives an empty string, which leaves a blank gap in the
     * labels built above.
     */
    private String getWeek(int iWeek) {
        String week = "";
        switch (iWeek) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }
}
