/*
 * Builds a homework assignment and hands it to SubmitSettingActivity. The assignment has a title,
 * a homework type, an estimated duration, a recipient range (selected whole classes, or layered
 * groups and students) and one content page per layer. Two ViewPager2s hold the pages: one
 * switches between the class-selection and layered fragments, the other holds one
 * SetHomeWorkContentFragment per layer. mContentFragmentList, mFragmentHashCodes and mLayeredList
 * are kept index-aligned. EventBus events for adding, deleting, editing, switching and restoring
 * layers replace mTaskLayeredEntity and rebuild the content pages. The presenter returns homework
 * types and exercise books through the view callbacks. On send, the page contents are validated
 * and packed into a SubmitHomeWorkEntity.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.TipMode;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.adapter.ViewPagerAdapter;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.context.TeacherInfoContext;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.adapter.HomeWorkContentViewPagerAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.HomeworkTypeAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.ChangeSendTypeTipsDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.ChooseBookDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.SetHomeWorkBackTipsDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.SetHomeWorkSettingTipsDialog;
import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.entity.CarpItemBundleItemModel;
import com.ralrivel.smartstudy.modules.sethomework.entity.HomeWorkContentRemarkEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SubmitHomeWorkEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.AddLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.ChangeSelectLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CleanClassSelectEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CleanLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CloseRecordingEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.DeleteLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.EditLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.HomeWorkHistoryContentEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.UpDataLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ISetHomeworkHomePresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.SetHomeworkHomePresenter;
import com.ralrivel.smartstudy.modules.sethomework.utils.FormatUtils;
import com.ralrivel.smartstudy.modules.sethomework.vo.ExerciseBookVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.HistoryContentVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.SetHomeWorkTypeVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;
import com.ralrivel.smartstudy.modules.sethomework.widget.SoundRecordingView;
import com.ralrivel.smartstudy.modules.sethomework.widget.ViewPagerNoAnimTransformer;
import com.ralrivel.smartstudy.modules.webview.utils.CheckUtil;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.util.UriUtils;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view; initView creates mSubmitEntity and the content lists that the click
 * handlers, EventBus subscribers and back handling all read.
 */
public class SetHomeworkHomeActivity extends BaseActivity<ISetHomeworkHomeView, ISetHomeworkHomePresenter> implements ISetHomeworkHomeView {


    /**
     * Page 0 is the whole-class fragment and page 1 the layered fragment; swiping is turned off,
     * so only the two range buttons (or a restored history) change the page.
     */
    @BindView(R.id.view_pager_send_type)
    ViewPager2 mSendTypeViewPager;

    /**
     * Holds one content page per layer, in the same order as mContentFragmentList; swiping is off,
     * so pages change only through setCurrentItem calls in this class.
     */
    @BindView(R.id.view_pager_content)
    ViewPager2 mContentViewPager;

    /**
     * Prefilled in initView with month, day, weekday, subject names and the homework suffix; on
     * send its text becomes the project name, but only when it is non-empty.
     */
    @BindView(R.id.edt_title)
    EditText mTitleEt;

    /**
     * Horizontal list of homework types delivered by the presenter; the checked item supplies the
     * project category ID.
     */
    @BindView(R.id.rcv_homework_type)
    RecyclerView mHomeWorkTypeRcView;

    /**
     * Selected while the range type is "1" (whole classes); every place that changes the range
     * type also updates the selected state of both buttons.
     */
    @BindView(R.id.tv_send_whole_class)
    TextView mSendAllClassTv;

    /**
     * Selected while the range type is "2" (layered); always toggled opposite to mSendAllClassTv.
     */
    @BindView(R.id.tv_send_group)
    TextView mSendGroupTv;

    /**
     * Spinner positions correspond index for index to mTimes, so position 3 means 60 minutes.
     */
    @BindView(R.id.sp_estimate_time)
    Spinner mEstimateTimeSp;

    private List<Fragment> mSendTypeFragmentList;

    /**
     * Static handle to the running activity, set in onCreate; onDestroy clears it only if it still
     * points at this instance, so a newer instance keeps its own reference.
     */
    public static SetHomeworkHomeActivity mInstance;

    /**
     * Kept separately from mSendTypeFragmentList because its getClassList() selection flags decide
     * validation, the back prompt and the comma-joined class IDs sent for range type "1".
     */
    private TaskAllClassFragment mAllClassFragment;

    //分发层配置的数据
    private TaskLayeredEntity mTaskLayeredEntity;

    /**
     * Always the item list of the current mTaskLayeredEntity and reassigned whenever an event
     * replaces that entity; the send loop reads it with the same index as mContentFragmentList, so
     * it needs at least as many items as there are content pages.
     */
    private List<TaskLayeredEntity.LayeredItemBean> mLayeredList;

    //作业发送设置
    private SubmitHomeWorkEntity mSubmitEntity;

    //作业内容Fragment集合
    private List<SetHomeWorkContentFragment> mContentFragmentList;

    private HomeWorkContentViewPagerAdapter mContentViewPagerAdapter;

    /**
     * Runs parallel to mContentFragmentList and is handed to the content adapter with it; every
     * add, remove or rebuild of one list is mirrored on the other in the same order.
     */
    private List<Integer> mFragmentHashCodes;

    /**
     * Request code for the system file picker; onActivityResult handles a result only when this
     * code matches.
     */
    private static final int SELECT_FILE_RESULT = 0x2775;

    private HomeworkTypeAdapter mHomeworkTypeAdapter;

    /**
     * After any click in the type list exactly one entry is checked, and that entry's value is
     * stored as the project category ID.
     */
    private List<SetHomeWorkTypeVO> mWorkTypeList;

    /**
     * At most one recording popup is kept; a new one dismisses the previous one, and
     * CloseRecordingEvent dismisses it as well.
     */
    private SoundRecordingView mSoundRecordingView;

    /**
     * Minute values in the same order as the spinner labels, used to turn a restored duration back
     * into a spinner position: 90 is found at index 4, so the spinner selects position 4.
     */
    private int[] mTimes = {
            15,
            30,
            45,
            60,
            90,
            120,
            150,
            180
    };

    /**
     * Registers for EventBus before the layout is set, so layer events posted by the child
     * fragments reach this activity; onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_homework_home);
    }


    /**
     * Sets up the title, the layout manager for the type list, the range buttons, the duration
     * spinner and the send-type pages, then asks the presenter for homework types.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //设置标题
        Calendar cale = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: the third month (value 2) is shown as
        // 3, followed by the month marker, the day of month, the day marker and four spaces.
        StringBuilder title = new StringBuilder();
        title.append(String.valueOf(cale.get(Calendar.MONTH) + 1));
        title.append("月");
        title.append(String.valueOf(cale.get(Calendar.DAY_OF_MONTH)));
        title.append("日");
        title.append("    ");
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); each value appends its own weekday
        // label.
        switch (cale.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                title.append("周日");
                break;
            case Calendar.MONDAY:
                title.append("周一");
                break;
            case Calendar.TUESDAY:
                title.append("周二");
                break;
            case Calendar.WEDNESDAY:
                title.append("周三");
                break;
            case Calendar.THURSDAY:
                title.append("周四");
                break;
            case Calendar.FRIDAY:
                title.append("周五");
                break;
            case Calendar.SATURDAY:
                title.append("周六");
                break;
            default:
                break;
        }
        // Subject names are appended only when teacher info exists and the names are non-empty;
        // otherwise the weekday label is followed directly by the homework suffix.
        if (TeacherInfoContext.getInstance().getTeacherInfo() != null && !TextUtils.isEmpty(TeacherInfoContext.getInstance().getTeacherInfo().getSubjectNames()))
            title.append(TeacherInfoContext.getInstance().getTeacherInfo().getSubjectNames());
        title.append("作业");
        mTitleEt.setText(title.toString());

        // The entity must exist before initSendTypeTab, which writes the default range type "1"
        // into it.
        mSubmitEntity = new SubmitHomeWorkEntity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHomeWorkTypeRcView.setLayoutManager(linearLayoutManager);

        // Content pages are switched only by code (layer selection, adding a layer, restoring
        // history), never by swiping.
        mContentViewPager.setUserInputEnabled(false);

        // Created before any layer event can append to them; onAddLayeredEvent also recreates the
        // content list if it is null.
        mContentFragmentList = new ArrayList<>();
        mFragmentHashCodes = new ArrayList<>();

        initSendTypeTab();

        // The spinner listener is attached only after setSelection(0), so that first selection
        // never reaches it; the matching default of 15 minutes is therefore written here directly.
        mSubmitEntity.setRecDuration(15);
        mEstimateTimeSp.setSelection(0, true);
        mEstimateTimeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selected item view is restyled with a fixed color and a text size from
                // dimension resources, then redrawn.
                TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp8));
                tv.invalidate();
                String str = (String) ((Spinner) parent).getItemAtPosition(position);
                // The label is parsed back into minutes by removing the minutes suffix, so the
                // label for 45 minutes becomes the string 45 and then the int 45.
                mSubmitEntity.setRecDuration(Integer.parseInt(str.replace("分钟", "")));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //班级切换
        mSendAllClassTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button that is already active does nothing.
                if (!TextUtils.isEmpty(mSubmitEntity.getRangeType()) &&
                        mSubmitEntity.getRangeType().equals("1")) {
                    return;
                }
                //判断内容是否有配置
                boolean isConfiguration = false;
                // Content counts as configured as soon as any page has a non-empty work content
                // list; remarks, voices, images and attachments are not checked here.
                for (int i = 0; i < mContentFragmentList.size(); i++) {
                    if (mContentFragmentList.get(i).getWorkContentList() != null
                            && !mContentFragmentList.get(i).getWorkContentList().isEmpty()) {
                        isConfiguration = true;
                        break;
                    }
                }

                // Switches without asking only when the layered entity has no class chosen and no
                // page holds content; otherwise the user must confirm in ChangeSendTypeTipsDialog.
                if (TextUtils.isEmpty(mTaskLayeredEntity.getClassId()) && !isConfiguration) {
                    mSubmitEntity.setRangeType("1");
                    mSendAllClassTv.setSelected(true);
                    mSendGroupTv.setSelected(false);
                    // CleanLayeredEvent is posted for the layered side to clear itself, and the
                    // relation list built by an earlier send is discarded.
                    EventBus.getDefault().post(new CleanLayeredEvent());
                    mSendTypeViewPager.setCurrentItem(0, false);
                    mSubmitEntity.setItemRelationList(new ArrayList<>());
                } else {
                    // The confirm path performs the same switch as the direct path, with the
                    // dialog dismissed first.
                    ChangeSendTypeTipsDialog changeSendTypeTipsDialog = new ChangeSendTypeTipsDialog(mContext, new ChangeSendTypeTipsDialog.OnDeleteLayeredListener() {
                        @Override
                        public void onChange(Dialog dialog) {
                            dialog.dismiss();
                            mSendAllClassTv.setSelected(true);
                            mSendGroupTv.setSelected(false);
                            EventBus.getDefault().post(new CleanLayeredEvent());
                            mSendTypeViewPager.setCurrentItem(0, false);
                            mSubmitEntity.setRangeType("1");
                            mSubmitEntity.setItemRelationList(new ArrayList<>());
                        }
                    }, 2);
                    changeSendTypeTipsDialog.show();
                }
            }
        });

        //班级分层切换
        mSendGroupTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the layered button again while layered mode is already active does
                // nothing.
                if (!TextUtils.isEmpty(mSubmitEntity.getRangeType()) &&
                        mSubmitEntity.getRangeType().equals("2")) {
                    return;
                }
                //判断按班级分发是否有配置
                boolean isConfiguration = false;
                // Any selected class counts as existing configuration and triggers the
                // confirmation dialog.
                for (int i = 0; i < mAllClassFragment.getClassList().size(); i++) {
                    if (mAllClassFragment.getClassList().get(i).isSelect()) {
                        isConfiguration = true;
                        break;
                    }
                }

                if (isConfiguration) {
                    ChangeSendTypeTipsDialog changeSendTypeTipsDialog = new ChangeSendTypeTipsDialog(mContext, new ChangeSendTypeTipsDialog.OnDeleteLayeredListener() {
                        @Override
                        public void onChange(Dialog dialog) {
                            dialog.dismiss();
                            mSubmitEntity.setRangeType("2");
                            mSendAllClassTv.setSelected(false);
                            mSendGroupTv.setSelected(true);
                            mSendTypeViewPager.setCurrentItem(1, false);
                            mSubmitEntity.setItemRelationList(new ArrayList<>());
                            // CleanClassSelectEvent is posted after the switch so that class
                            // selections do not linger into layered mode.
                            EventBus.getDefault().post(new CleanClassSelectEvent());
                        }
                    }, 1);
                    changeSendTypeTipsDialog.show();
                } else {
                    mSubmitEntity.setRangeType("2");
                    mSendAllClassTv.setSelected(false);
                    mSendGroupTv.setSelected(true);
                    mSendTypeViewPager.setCurrentItem(1, false);
                    mSubmitEntity.setItemRelationList(new ArrayList<>());
                    EventBus.getDefault().post(new CleanClassSelectEvent());
                }

            }
        });

        //获取作业类型
        getPresenter().getHomeWorkType();

    }

    /**
     * Builds the spinner labels: each mTimes value followed by the minutes suffix, in the same
     * order, so label index and mTimes index match.
     */
    private ArrayList<String> getHomeWorkTimeList() {
        ArrayList<String> homeWorkTimeList = new ArrayList<>();
        homeWorkTimeList.add("15分钟");
        homeWorkTimeList.add("30分钟");
        homeWorkTimeList.add("45分钟");
        homeWorkTimeList.add("60分钟");
        homeWorkTimeList.add("90分钟");
        homeWorkTimeList.add("120分钟");
        homeWorkTimeList.add("150分钟");
        homeWorkTimeList.add("180分钟");
        return homeWorkTimeList;
    }

    /**
     * 初始化发送方式Fragment
     */
    private void initSendTypeTab() {
        // The offscreen limit equals the fragment count, so both range fragments stay alive and
        // keep their state while the user switches between them. The method leaves the whole-class
        // range selected by default.
        mSendTypeFragmentList = new ArrayList<>();
        mAllClassFragment = new TaskAllClassFragment();
        mSendTypeFragmentList.add(mAllClassFragment);
        mSendTypeFragmentList.add(new TaskLayeredFragment());
        mSendTypeViewPager.setUserInputEnabled(false);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), mSendTypeFragmentList);
        mSendTypeViewPager.setAdapter(adapter);
        mSendTypeViewPager.setOffscreenPageLimit(mSendTypeFragmentList.size());
        mSubmitEntity.setRangeType("1");
        mSendAllClassTv.setSelected(true);
        mSendGroupTv.setSelected(false);
        mSendTypeViewPager.setCurrentItem(0, false);
    }


    /**
     * 打开拍照
     */
    @OnClick(R.id.openCamera)
    void onOpenCameraClicked(View view) {
        // Delegates to openCamera so that the permission annotation on that method applies to the
        // camera launch.
        openCamera();
    }

    /**
     * The annotation requests camera and storage permissions for this method. The extras pass the
     * number of photos already on the current page (0 when its image list is null) and the index
     * of the current content page.
     */
    @RequestPermissions(value = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE},
            execWhenRejected = false,
            tipMode = TipMode.Dialog)
    private void openCamera() {
        Intent intent = new Intent(this, CameraUploadWorkActivity.class);
        if (mContentFragmentList.get(mContentViewPager.getCurrentItem()).getRemarkEntity().getImagePathList() != null) {
            intent.putExtra("CUSTOM_PHOTO_NUMBER", mContentFragmentList.get(mContentViewPager.getCurrentItem()).getRemarkEntity().getImagePathList().size());
        } else {
            intent.putExtra("CUSTOM_PHOTO_NUMBER", 0);
        }
        intent.putExtra("SELECT_PAGE_POSITION", mContentViewPager.getCurrentItem());
        startActivity(intent);
    }

    /**
     * 查看发布说明
     */
    @OnClick(R.id.publishExplain)
    void onPublishExplainClicked(View view) {
        // Opens the publishing explanation page at the URL held in the app configuration.
        WebViewActivity.open(this, Config.getDefault().getPublishHomeWorkExplainUrl());
    }

    /**
     * 修改标题
     */
    @OnClick(R.id.iv_edt_title)
    void onEditTitleClicked(View view) {
        // Focusability is turned on before requestFocus, since requestFocus has no effect on a
        // view that cannot take focus. The cursor is then placed at the end of the text and the
        // soft keyboard is shown.
        mTitleEt.setFocusable(true);
        mTitleEt.setFocusableInTouchMode(true);
        mTitleEt.requestFocus();
        mTitleEt.setSelection(mTitleEt.getText().toString().length());
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(mTitleEt, 0);
    }

    /**
     * 录音
     */
    @OnClick(R.id.images_voice)
    void onMakeVoiceClick(View view) {
        // Each content page holds at most 20 voice recordings; at 20 a toast is shown and no
        // recorder opens.
        if (mContentFragmentList.get(mContentViewPager.getCurrentItem()).getRemarkEntity().getVoicesFileList().size() >= 20) {
            ToastUtils.show("最多上传20条音频");
            return;
        }
        showSoundRecord();
    }

    /**
     * Requests the audio recording permission for this method. The first child of the content
     * frame is used as the popup anchor, and the recorder receives the current page index.
     */
    @RequestPermissions(value = Manifest.permission.RECORD_AUDIO, execWhenRejected = false, tipMode = TipMode.Dialog)
    private void showSoundRecord() {
        View rootView = ((ViewGroup) (findViewById(android.R.id.content))).getChildAt(0);
        if (mSoundRecordingView != null && mSoundRecordingView.isShowing()) {
            mSoundRecordingView.dismiss();
        }
        mSoundRecordingView = new SoundRecordingView(this, mContentViewPager.getCurrentItem());
        mSoundRecordingView.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 发送作业记录
     */

    @OnClick(R.id.history_homework_many)
    void onHomeWorkHistoryClick(View view) {
        // Opens the list of previously sent homework.
        startActivity(new Intent(this, HomeWorkHistoryActivity.class));
    }

    /**
     * 选择习题册
     */

    @OnClick(R.id.exercise_book)
    void onExerciseBookClicked(View view) {
        // The book list comes back through onGetExerciseBookListSuccess, which opens the selection
        // dialog.
        getPresenter().getExerciseBookList();
    }

    /**
     * 选择试卷
     */
    @OnClick(R.id.test_paper)
    void onTestPaperClick() {
        // Collects the distinct test paper IDs already on the current page, skipping entries that
        // have no paper bean; two entries with the same paper ID give a single ID. These IDs are
        // passed as addIds, together with the page index, to PaperListActivity.
        List<String> paperIds = new ArrayList<>();
        List<SetHomeWorkContentEntity> workContentList = mContentFragmentList.get(mContentViewPager.getCurrentItem()).getWorkContentList();
        for (int i = 0; i < workContentList.size(); i++) {
            SetHomeWorkContentEntity setHomeWorkContentEntity = workContentList.get(i);
            if (setHomeWorkContentEntity.getContentType() == SetHomeWorkContentTypeEnum.TestLibrary) {
                if (setHomeWorkContentEntity.getPaperTestBean() == null) {
                    continue;
                }
                if (!paperIds.contains(setHomeWorkContentEntity.getPaperTestBean().getId())) {
                    paperIds.add(setHomeWorkContentEntity.getPaperTestBean().getId());
                }
            }
        }
        Intent intent = new Intent(this, PaperListActivity.class);
        intent.putExtra("selectPagePosition", mContentViewPager.getCurrentItem());
        intent.putExtra("addIds", (Serializable) paperIds);
        startActivity(intent);
    }

    @OnClick(R.id.select_file)
    void onSelectFile(View view) {
    }

    @RequestPermissions(value = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE},
            execWhenRejected = false,
            tipMode = TipMode.Dialog)
    private void openFileSelect() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型，这里为所有类型
        //只显示以下文件
        String[] mimeTypes = {"video/*", "image/*",
                "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel application/x-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, SELECT_FILE_RESULT);
    }

    /**
     * 发送作业
     */
    @OnClick(R.id.sendHomeWork)
    void onSendClicked(View view) {
        // Builds the submission only when CheckUtil.isFastClick() returns true; otherwise the tap
        // is ignored. Validation then runs in three steps, each of which shows a tip dialog and
        // stops: recipients, page content, then (for layered mode) each layer's students.
        if (!CheckUtil.isFastClick()) {
            return;
        }
        //按班级检查发送配置是否完成/
        List<Boolean> isCheckList = new ArrayList<>();

        // Whole-class mode needs at least one selected class. Layered mode fails as soon as any
        // layer has both its group map and its student map empty.
        if (mSubmitEntity.getRangeType().equals("1")) {
            for (int i = 0; i < mAllClassFragment.getClassList().size(); i++) {
                isCheckList.add(mAllClassFragment.getClassList().get(i).isSelect());
            }
            if (!isCheckList.contains(true)) {
                SetHomeWorkSettingTipsDialog setHomeWorkSettingTipsDialog = new SetHomeWorkSettingTipsDialog(mContext, "发送作业尚未完成设置，请设置作业发送班级");
                setHomeWorkSettingTipsDialog.show();
                return;
            }
        } else {
            for (int i = 0; i < mLayeredList.size(); i++) {
                if (mLayeredList.get(i).getGroupMap().isEmpty() && mLayeredList.get(i).getStudentMap().isEmpty()) {
                    isCheckList.add(false);
                }
            }
            if (isCheckList.contains(false)) {
                SetHomeWorkSettingTipsDialog setHomeWorkSettingTipsDialog = new SetHomeWorkSettingTipsDialog(mContext, "发送作业尚未完成设置，请设置作业发送学生");
                setHomeWorkSettingTipsDialog.show();
                return;
            }
        }

        //检查作业内容配置
        List<Boolean> isContentCheckList = new ArrayList<>();
        // A page passes if it has remark text, a voice, an image or an attachment, or a non-empty
        // work content list; a page with none of these fails the whole send.
        for (int i = 0; i < mContentFragmentList.size(); i++) {
            HomeWorkContentRemarkEntity remarkEntity = mContentFragmentList.get(i).getRemarkEntity();
            boolean isRemark = !(TextUtils.isEmpty(remarkEntity.getRemark()) && remarkEntity.getVoicesFileList().isEmpty() && remarkEntity.getImagePathList().isEmpty() && remarkEntity.getAppendsFileList().isEmpty());
            if (!isRemark) {
                if (mContentFragmentList.get(i).getWorkContentList() == null || mContentFragmentList.get(i).getWorkContentList().isEmpty()) {
                    isContentCheckList.add(false);
                }
            }
        }

        if (isContentCheckList.contains(false)) {
            SetHomeWorkSettingTipsDialog setHomeWorkSettingTipsDialog = new SetHomeWorkSettingTipsDialog(mContext, "发送作业尚未完成设置，请设置作业内容");
            setHomeWorkSettingTipsDialog.show();
            return;
        }

        //作业名称
        if (!TextUtils.isEmpty(mTitleEt.getText().toString())) {
            mSubmitEntity.setProjectName(mTitleEt.getText().toString());
        }

        //收集数据
        List<File> audioFileList = new ArrayList<>();
        //推送配置
        List<SubmitHomeWorkEntity.ItemRelationListEntity> itemRelationListEntityList = new ArrayList<>();
        // Builds one relation entry per content page, pairing page i with layer i. Local audio
        // files from every page are gathered in page order into audioFileList, which is passed
        // alongside the entity.
        for (int i = 0; i < mContentFragmentList.size(); i++) {
            SetHomeWorkContentFragment fragment = mContentFragmentList.get(i);
            TaskLayeredEntity.LayeredItemBean layeredItemBean = mLayeredList.get(i);
            //作业内容
            List<SetHomeWorkContentEntity> contentEntityList = fragment.getWorkContentList();
            Map<String, String> stringStringMap = layeredItemBean.getGroupMap();
            Map<String, String> studentMap = layeredItemBean.getStudentMap();
            //分层
            SubmitHomeWorkEntity.ItemRelationListEntity itemRelationListEntity = new SubmitHomeWorkEntity.ItemRelationListEntity();
            // In whole-class mode every page gets the same comma-joined list of selected class IDs
            // with the trailing comma removed; classes A and C selected give "A,C".
            if (mSubmitEntity.getRangeType().equals("1")) {
                StringBuilder classIdBuilder = new StringBuilder();
                List<TaskAllClassVO> classList = mAllClassFragment.getClassList();
                for (int j = 0; j < classList.size(); j++) {
                    if (classList.get(j).isSelect()) {
                        classIdBuilder.append(classList.get(j).getClassID());
                        classIdBuilder.append(",");
                    }
                }
                if (!TextUtils.isEmpty(classIdBuilder.toString())) {
                    classIdBuilder.deleteCharAt(classIdBuilder.length() - 1);
                }
                itemRelationListEntity.setClassGroupIDs(classIdBuilder.toString());
            } else if (mSubmitEntity.getRangeType().equals("2")) {
                // In layered mode the entry takes the layered class ID. A custom layer, or one
                // without groups, sends its student map keys as learner IDs; otherwise the group
                // map keys are sent as tag sub IDs. In both cases the order is the map's iteration
                // order.
                itemRelationListEntity.setClassGroupIDs(mTaskLayeredEntity.getClassId());
                //获取分层ID
                StringBuilder idBuilder = new StringBuilder();
                //自定义
                if (layeredItemBean.isCustom() || stringStringMap.isEmpty()) {
                    Set<String> set = studentMap.keySet();
                    java.util.Iterator<String> it = set.iterator();
                    while (it.hasNext()) {
                        String id = it.next();
                        idBuilder.append(id);
                        idBuilder.append(",");
                    }
                    if (!TextUtils.isEmpty(idBuilder.toString()))
                        idBuilder.deleteCharAt(idBuilder.length() - 1);
                    itemRelationListEntity.setLearnerIDs(idBuilder.toString());
                } else {
                    Set<String> set = stringStringMap.keySet();
                    java.util.Iterator<String> it = set.iterator();
                    while (it.hasNext()) {
                        String id = it.next();
                        idBuilder.append(id);
                        idBuilder.append(",");
                    }
                    if (!TextUtils.isEmpty(idBuilder.toString()))
                        idBuilder.deleteCharAt(idBuilder.length() - 1);
                    itemRelationListEntity.setTagSubIDs(idBuilder.toString());
                }
            }

            // Each remark part is copied only when present, so an entry without images never
            // receives a work file path.
            HomeWorkContentRemarkEntity remarkEntity = mContentFragmentList.get(i).getRemarkEntity();
            if (!TextUtils.isEmpty(remarkEntity.getRemark())) {
                itemRelationListEntity.setRemark(remarkEntity.getRemark());
            }
            // Image paths are joined with commas, for example two paths become "p1,p2"; history
            // restore splits this string on commas.
            if (remarkEntity.getImagePathList() != null && !remarkEntity.getImagePathList().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < remarkEntity.getImagePathList().size(); j++) {
                    stringBuilder.append(remarkEntity.getImagePathList().get(j));
                    stringBuilder.append(",");
                }
                if (!TextUtils.isEmpty(stringBuilder.toString()))
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                itemRelationListEntity.setWorkFilePath(stringBuilder.toString());
            }
            // Only the path and the length in seconds go into the entity; the audio File itself
            // travels separately through audioFileList.
            if (remarkEntity.getVoicesFileList() != null && !remarkEntity.getVoicesFileList().isEmpty()) {
                List<SubmitHomeWorkEntity.ItemRelationListEntity.VoicesFileListEntity> voicesFileListEntityList = new ArrayList<>();
                for (int j = 0; j < remarkEntity.getVoicesFileList().size(); j++) {
                    SubmitHomeWorkEntity.ItemRelationListEntity.VoicesFileListEntity voicesFileListEntity = new SubmitHomeWorkEntity.ItemRelationListEntity.VoicesFileListEntity();
                    voicesFileListEntity.setPath(remarkEntity.getVoicesFileList().get(j).getPath());
                    voicesFileListEntity.setSecond(remarkEntity.getVoicesFileList().get(j).getSecond());
                    audioFileList.add(remarkEntity.getVoicesFileList().get(j).getAudioFile());
                    voicesFileListEntityList.add(voicesFileListEntity);
                }
                itemRelationListEntity.setVoicesFileList(voicesFileListEntityList);
            }
            if (remarkEntity.getAppendsFileList() != null && !remarkEntity.getAppendsFileList().isEmpty()) {
                List<SubmitHomeWorkEntity.ItemRelationListEntity.AppendsFileEntity> appendsFileEntities = new ArrayList<>();
                for (int j = 0; j < remarkEntity.getAppendsFileList().size(); j++) {
                    SubmitHomeWorkEntity.ItemRelationListEntity.AppendsFileEntity appendsFileEntity = new SubmitHomeWorkEntity.ItemRelationListEntity.AppendsFileEntity();
                    appendsFileEntity.setName(remarkEntity.getAppendsFileList().get(j).getName());
                    appendsFileEntity.setPath(remarkEntity.getAppendsFileList().get(j).getPath());
                    appendsFileEntity.setSuffix(remarkEntity.getAppendsFileList().get(j).getSuffix());
                    appendsFileEntities.add(appendsFileEntity);
                }
                itemRelationListEntity.setAppendsFileList(appendsFileEntities);
            }

            //内容配置
            List<SubmitHomeWorkEntity.ItemRelationListEntity.ItemBundleModelListEntity> itemBundleModelListEntityList = new ArrayList<>();
            // Maps each content type's value to its label, so the map records which content types
            // occur on this page no matter how many entries share a type.
            Map<Integer, String> map = new HashMap<>();
            for (int j = 0; j < contentEntityList.size(); j++) {
                SetHomeWorkContentEntity contentEntity = contentEntityList.get(j);
                map.put(contentEntity.getContentType().getValue(), contentEntity.getContentType().getLabel());
                SubmitHomeWorkEntity.ItemRelationListEntity.ItemBundleModelListEntity itemBundleModelListEntity = new SubmitHomeWorkEntity.ItemRelationListEntity.ItemBundleModelListEntity();
                // For an exercise book, the bundle ID is the book ID and the item IDs are every
                // selected question ID across all its pages, comma-joined: pages with questions
                // 1,2 and 7 give "1,2,7".
                if (contentEntity.getContentType() == SetHomeWorkContentTypeEnum.ExerciseBook) {

                    List<SetHomeWorkExerciseBookPageEntity> pageList = contentEntity.getExerciseBookPageList();
                    itemBundleModelListEntity.setItemBundleID(contentEntity.getExerciseBookId());
                    StringBuilder ItemBundleItemBuider = new StringBuilder();
                    for (int k = 0; k < pageList.size(); k++) {
                        List<CarpItemBundleItemModel> carpItemBundleItemModelList = pageList.get(k).getSelectQuestionList();
                        for (int z = 0; z < carpItemBundleItemModelList.size(); z++) {
                            ItemBundleItemBuider.append(carpItemBundleItemModelList.get(z).getId());
                            ItemBundleItemBuider.append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(ItemBundleItemBuider.toString())) {
                        ItemBundleItemBuider.deleteCharAt(ItemBundleItemBuider.length() - 1);
                    }
                    itemBundleModelListEntity.setItemBundleItemIDs(ItemBundleItemBuider.toString());

                } else if (contentEntity.getContentType() == SetHomeWorkContentTypeEnum.TestLibrary) {
                    // A test paper contributes only its paper ID. Entries of any other type still
                    // add a bundle model, with neither field set.
                    itemBundleModelListEntity.setItemBundleID(contentEntity.getPaperTestBean().getId());
                }
                itemBundleModelListEntityList.add(itemBundleModelListEntity);
            }

            // The item type follows this table: book only gives 1, paper only gives 2, remark only
            // gives 3, book and paper give 4 with or without a remark, book plus remark gives 1,
            // paper plus remark gives 2. A page with no book, no paper and no remark matches no
            // branch and gets no item type.
            boolean isRemark = !(TextUtils.isEmpty(remarkEntity.getRemark()) && remarkEntity.getVoicesFileList().isEmpty() && remarkEntity.getImagePathList().isEmpty() && remarkEntity.getAppendsFileList().isEmpty());

            //设置合集
            if (map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && !map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && !isRemark) {
                //习题册
                itemRelationListEntity.setItemType(1);
            } else if (!map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && !isRemark) {
                //试卷
                itemRelationListEntity.setItemType(2);
            } else if (!map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && !map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && isRemark) {
                //仅留言，录音，图片，附件
                itemRelationListEntity.setItemType(3);
            } else if (map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && isRemark) {
                //全内容
                itemRelationListEntity.setItemType(4);
            } else if (map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && !isRemark) {
                //习题册+试卷+无留言
                itemRelationListEntity.setItemType(4);
            } else if (map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && !map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && isRemark) {
                //习题册+留言
                itemRelationListEntity.setItemType(1);
            } else if (!map.containsKey(SetHomeWorkContentTypeEnum.ExerciseBook.getValue())
                    && map.containsKey(SetHomeWorkContentTypeEnum.TestLibrary.getValue())
                    && isRemark) {
                //试卷+留言
                itemRelationListEntity.setItemType(2);
            }

            // The bundle list is attached even when it is empty, as it is for a page that carries
            // only a remark.
            itemRelationListEntity.setItemBundleModelList(itemBundleModelListEntityList);
            itemRelationListEntityList.add(itemRelationListEntity);
        }
        // Replaces any relation list left from an earlier attempt, so sending twice does not
        // duplicate entries.
        mSubmitEntity.setItemRelationList(itemRelationListEntityList);

        // SubmitSettingActivity receives the entity and the local audio files; the list is passed
        // through the Serializable overload of putExtra.
        Intent intent = new Intent(this, SubmitSettingActivity.class);
        intent.putExtra("submitBean", mSubmitEntity);
        intent.putExtra("audioFileList", (Serializable) audioFileList);
        startActivity(intent);
    }


    /**
     * 关闭录音弹窗
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseRecordingEventEvent(CloseRecordingEvent event) {
        // Dismisses the recording popup only when one exists and is showing.
        if (mSoundRecordingView != null && mSoundRecordingView.isShowing()) {
            mSoundRecordingView.dismiss();
        }
    }

    /**
     * 编辑分层学生
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditLayeredStudentEvent(EditLayeredStudentEvent event) {
        // Replaces both the layered entity and the cached item list, so the next send uses the
        // edited students.
        mTaskLayeredEntity = event.getEntity();
        mLayeredList = mTaskLayeredEntity.getItemList();
    }

    /**
     * 分层设置学生
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDataLayeredStudentEvent(UpDataLayeredStudentEvent event) {
        // The same replacement is also reached when history restore posts this event, where it
        // assigns the entity that was just rebuilt.
        mTaskLayeredEntity = event.getTaskLayeredEntity();
        mLayeredList = mTaskLayeredEntity.getItemList();
    }

    /**
     * 添加分层
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLayeredEvent(AddLayeredEvent event) {
        // The first event creates one content page per layer. Later events append a single page
        // for the newly added last layer: with three layers existing, the event brings four and
        // the new page gets position 3.
        if (mContentFragmentList == null) {
            mContentFragmentList = new ArrayList<>();
        }
        mTaskLayeredEntity = event.getTaskLayeredEntity();
        mLayeredList = mTaskLayeredEntity.getItemList();
        if (mContentFragmentList.isEmpty()) {
            //第一次
            for (int i = 0; i < mLayeredList.size(); i++) {
                SetHomeWorkContentFragment fragment = new SetHomeWorkContentFragment();
                fragment.setPosition(i);
                mFragmentHashCodes.add(fragment.hashCode());
                mContentFragmentList.add(fragment);
            }
        } else {
            SetHomeWorkContentFragment fragment = new SetHomeWorkContentFragment();
            // A copy duplicates the last page's content, cache and remark into the new page; the
            // remark goes into an entity of its own, so editing the copy leaves the last page's.
            if (event.isCopy()) {
                // The copy data, cache and remark come from the last page in mContentFragmentList.
                fragment.setCopyDataList(mContentFragmentList.get(mContentFragmentList.size() - 1).getWorkContentList());
                fragment.setCopyContentCacheList(mContentFragmentList.get(mContentFragmentList.size() - 1).getContentCacheList());
                HomeWorkContentRemarkEntity lastRemark = mContentFragmentList.get(mContentFragmentList.size() - 1).getRemarkEntity();
                HomeWorkContentRemarkEntity copyRemark = new HomeWorkContentRemarkEntity();
                copyRemark.setRemark(lastRemark.getRemark());
                copyRemark.setVoicesFileList(new ArrayList<>(lastRemark.getVoicesFileList()));
                copyRemark.setImagePathList(new ArrayList<>(lastRemark.getImagePathList()));
                copyRemark.setAppendsFileList(new ArrayList<>(lastRemark.getAppendsFileList()));
                fragment.setCopyRemarkEntity(copyRemark);
            }
            // The new page's position is the last layer index, which assumes the event carries
            // exactly one more layer than there are pages.
            fragment.setPosition(mLayeredList.size() - 1);
            mFragmentHashCodes.add(fragment.hashCode());
            mContentFragmentList.add(fragment);
        }
        // The adapter is created on the first event and only notified afterwards. The offscreen
        // limit is then raised to the page count, so every content fragment stays alive for the
        // send and back-press logic, and the pager jumps to the new last page.
        if (mContentViewPagerAdapter == null) {
            mContentViewPagerAdapter = new HomeWorkContentViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), mContentFragmentList, mFragmentHashCodes);
            mContentViewPager.setAdapter(mContentViewPagerAdapter);
        } else {
            mContentViewPagerAdapter.notifyDataSetChanged();
        }
        mContentViewPager.setOffscreenPageLimit(mContentFragmentList.size());

        mContentViewPager.setPageTransformer(new ViewPagerNoAnimTransformer());
        mContentViewPager.setCurrentItem(mContentFragmentList.size() - 1, false);

    }

    /**
     * 删除移动分层配置
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteLayeredEvent(DeleteLayeredEvent event) {
        // A clean keeps only the fragment at the selected position, so its content survives while
        // every other page is dropped. Otherwise a single page is removed, and the two parallel
        // lists are trimmed together.
        if (event.isClean()) {
            SetHomeWorkContentFragment fragment = mContentFragmentList.get(event.getSelectPosition());
            mContentFragmentList.clear();
            mContentFragmentList.add(fragment);
            mFragmentHashCodes.clear();
            mFragmentHashCodes.add(fragment.hashCode());
        } else {
            mContentFragmentList.remove(event.getPosition());
            mFragmentHashCodes.remove(event.getPosition());
        }
        mTaskLayeredEntity = event.getTaskLayeredEntity();
        mLayeredList = mTaskLayeredEntity.getItemList();
        mContentViewPagerAdapter.notifyDataSetChanged();
        // The limit is updated only when pages remain, because ViewPager2 rejects an offscreen
        // limit below 1 other than its default value.
        if (!mContentFragmentList.isEmpty()) {
            mContentViewPager.setOffscreenPageLimit(mContentFragmentList.size());
        }
    }

    /**
     * 切换分层
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSelectLayeredEvent(ChangeSelectLayeredEvent event) {
        // Shows the content page for the chosen layer without animation.
        mContentViewPager.setCurrentItem(event.getPosition(), false);
    }

    /**
     * 历史数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryContentEvent(HomeWorkHistoryContentEvent event) {
        // Restoring history first empties the current layered entity (class, students, groups,
        // layers), then reapplies the stored range type, category, duration and one content page
        // per stored relation entry. mTaskLayeredEntity must already exist.
        mTaskLayeredEntity.setClassId("");
        mTaskLayeredEntity.setClassName("");
        mTaskLayeredEntity.setAllStudentMap(new HashMap<>());
        mTaskLayeredEntity.setId("");
        mTaskLayeredEntity.setStudentAllNum(0);
        mTaskLayeredEntity.setItemList(new ArrayList<>());
        mTaskLayeredEntity.setAllGroupList(new ArrayList<>());
        HistoryContentVO contentVO = event.getContentVO();
        //发送对象类型
        mSubmitEntity.setRangeType(String.valueOf(contentVO.getRangeType()));
        // Range types other than 1 and 2 are stored in the entity but leave the buttons and the
        // pager unchanged.
        if (contentVO.getRangeType() == 1) {
            mSendAllClassTv.setSelected(true);
            mSendGroupTv.setSelected(false);
            mSendTypeViewPager.setCurrentItem(0, false);

        } else if (contentVO.getRangeType() == 2) {
            mSendAllClassTv.setSelected(false);
            mSendGroupTv.setSelected(true);
            mSendTypeViewPager.setCurrentItem(1, false);
        }

        // Marks the matching homework type as checked; this relies on mWorkTypeList having been
        // loaded by the presenter.
        if (!TextUtils.isEmpty(contentVO.getProjectCategoryID())) {
            //作业类型
            mSubmitEntity.setProjectCategoryID((contentVO.getProjectCategoryID()));
            for (int i = 0; i < mWorkTypeList.size(); i++) {
                mWorkTypeList.get(i).setChecked(mWorkTypeList.get(i).getValue().equals(contentVO.getProjectCategoryID()));
            }
            mHomeworkTypeAdapter.notifyDataSetChanged();
        }

        //估算时长
        mSubmitEntity.setRecDuration(contentVO.getRecDuration());
        // Selects the spinner position whose minutes match the stored duration; 120 selects
        // position 5. A duration missing from mTimes leaves the spinner unchanged, while the
        // entity still keeps the restored value.
        for (int i = 0; i < mTimes.length; i++) {
            if (mTimes[i] == contentVO.getRecDuration()) {
                mEstimateTimeSp.setSelection(i, true);
            }
        }
        //分层配置
        if (contentVO.getItemRelationList() != null && !contentVO.getItemRelationList().isEmpty()) {
            //分层配置
            List<HistoryContentVO.ItemRelationListEntity> itemRelationList = new ArrayList<>(contentVO.getItemRelationList());
            // Fresh page lists replace the old ones, and a new adapter is built below, so no
            // fragment from before the restore remains in the pager.
            mContentFragmentList = new ArrayList<>();
            mFragmentHashCodes = new ArrayList<>();
            for (int i = 0; i < itemRelationList.size(); i++) {
                // A blank layer is added for each relation entry, so mLayeredList lines up with
                // the rebuilt pages by index.
                mTaskLayeredEntity.getItemList().add(new TaskLayeredEntity.LayeredItemBean());
                HistoryContentVO.ItemRelationListEntity itemRelationListEntity = itemRelationList.get(i);
                //内容分层
                List<HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity> itemBundleModelList = itemRelationListEntity.getItemBundleModelList();
                //内容fragment
                SetHomeWorkContentFragment fragment = new SetHomeWorkContentFragment();
                fragment.setPosition(i);
                //内容fragment数据
                List<SetHomeWorkContentEntity> contentDataList = new ArrayList<>();

                for (HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity itemBundleModel : itemBundleModelList) {
                    //分发内容的数据源
                    SetHomeWorkContentEntity contentEntity = new SetHomeWorkContentEntity();
                    // 1 试卷 2 习题册
                    if (itemBundleModel.getItemBundleType() == 1) {
                        // A type 1 bundle becomes a test paper entry; its name, image and
                        // difficulty are copied only when non-empty, and its score and count are
                        // always copied. Types other than 1 and 2 leave the content type unset.
                        contentEntity.setContentType(SetHomeWorkContentTypeEnum.TestLibrary);
                        PaperTestBean paperTestBean = new PaperTestBean();
                        paperTestBean.setId(itemBundleModel.getId());
                        if (!TextUtils.isEmpty(itemBundleModel.getItemBundleNameCN())) {
                            paperTestBean.setItemBundleNameCN(itemBundleModel.getItemBundleNameCN());
                        }
                        if (!TextUtils.isEmpty(itemBundleModel.getItemBundleImgUrl())) {
                            paperTestBean.setImgUrl(itemBundleModel.getItemBundleImgUrl());
                        }
                        paperTestBean.setScore(itemBundleModel.getTotalScore());
                        paperTestBean.setCount(itemBundleModel.getTotalNum());
                        if (!TextUtils.isEmpty(itemBundleModel.getDifficultyLevelName())){
                            paperTestBean.setDifficultyLevelName(itemBundleModel.getDifficultyLevelName());
                        }
                        contentEntity.setPaperTestBean(paperTestBean);
                    } else if (itemBundleModel.getItemBundleType() == 2) {
                        contentEntity.setContentType(SetHomeWorkContentTypeEnum.ExerciseBook);
                        if (!TextUtils.isEmpty(itemBundleModel.getId())) {
                            contentEntity.setExerciseBookId(itemBundleModel.getId());
                        }
                        if (!TextUtils.isEmpty(itemBundleModel.getItemBundleNameCN())) {
                            contentEntity.setExerciseBookName(itemBundleModel.getItemBundleNameCN());
                        }
                        if (!TextUtils.isEmpty(itemBundleModel.getItemBundleImgUrl())) {
                            contentEntity.setExerciseBookImageUrl(itemBundleModel.getItemBundleImgUrl());
                        }
                        // Each stored page becomes an exercise book page. The chapter name is
                        // taken from the first section only, while questions are collected from
                        // every section.
                        List<SetHomeWorkExerciseBookPageEntity> exerciseBookPageList = new ArrayList<>();
                        if (itemBundleModel.getItemBundlePageModelList() != null) {
                            for (HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity.ItemBundlePageModelListEntity itemBundlePageModelListEntity : itemBundleModel.getItemBundlePageModelList()) {
                                SetHomeWorkExerciseBookPageEntity exerciseBookPageEntity = new SetHomeWorkExerciseBookPageEntity();
                                exerciseBookPageEntity.setPage(itemBundlePageModelListEntity.getPageNum());
                                if (itemBundlePageModelListEntity.getItemBundleSectionList() != null && !itemBundlePageModelListEntity.getItemBundleSectionList().isEmpty()) {
                                    exerciseBookPageEntity.setChapterName(itemBundlePageModelListEntity.getItemBundleSectionList().get(0).getItemBundleSectionNameCN());
                                }
                                List<CarpItemBundleItemModel> selectQuestionList = new ArrayList<>();
                                // Like the check above, this loop skips a null section list.
                                for (int j = 0; itemBundlePageModelListEntity.getItemBundleSectionList() != null && j < itemBundlePageModelListEntity.getItemBundleSectionList().size(); j++) {
                                    HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity.ItemBundlePageModelListEntity.ItemBundleSectionListEntity itemBundleSectionListEntity = itemBundlePageModelListEntity.getItemBundleSectionList().get(j);
                                    // Flattens section, sub-model and item into one list of
                                    // selected questions per page, each tagged with its page ID
                                    // and sub ID.
                                    for (int k = 0; k < itemBundleSectionListEntity.getCarpItemBundleSubModelList().size(); k++) {
                                        HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity.ItemBundlePageModelListEntity.ItemBundleSectionListEntity.CarpItemBundleSubModelListEntity carpItemBundleSubModelListEntity = itemBundleSectionListEntity.getCarpItemBundleSubModelList().get(k);
                                        for (int l = 0; l < carpItemBundleSubModelListEntity.getItemBundleItemModelList().size(); l++) {
                                            HistoryContentVO.ItemRelationListEntity.ItemBundleModelListEntity.ItemBundlePageModelListEntity.ItemBundleSectionListEntity.CarpItemBundleSubModelListEntity.ItemBundleItemModelList bundleItemModelList = carpItemBundleSubModelListEntity.getItemBundleItemModelList().get(l);
                                            CarpItemBundleItemModel carpItemBundleItemModel = new CarpItemBundleItemModel();
                                            carpItemBundleItemModel.setBundlePageID(itemBundlePageModelListEntity.getBundlePageID());
                                            carpItemBundleItemModel.setId(bundleItemModelList.getBundleItemID());
                                            carpItemBundleItemModel.setBundleSubID(carpItemBundleSubModelListEntity.getBundleSubID());
                                            if (!TextUtils.isEmpty(carpItemBundleSubModelListEntity.getItemBundleSubNameCn())) {
                                                carpItemBundleItemModel.setItemBundleSubNameCN(carpItemBundleSubModelListEntity.getItemBundleSubNameCn());
                                            }
                                            // The stored sequence must be a decimal integer
                                            // string; Integer.parseInt throws
                                            // NumberFormatException otherwise.
                                            carpItemBundleItemModel.setSequence(Integer.parseInt(bundleItemModelList.getSequence()));
                                            carpItemBundleItemModel.setNumber(bundleItemModelList.getNumber());
                                            selectQuestionList.add(carpItemBundleItemModel);
                                        }
                                    }
                                }
                                exerciseBookPageEntity.setSelectQuestionList(selectQuestionList);
                                exerciseBookPageList.add(exerciseBookPageEntity);
                            }
                        }
                        contentEntity.setExerciseBookPageList(exerciseBookPageList);
                    }
                    //内容数据
                    contentDataList.add(contentEntity);
                }

                CdyUtils.getLogd("SetHomeWrokHomeActivity---   fragment.setCopyDataList(contentDataList)","jiayouba");
                //内容
                fragment.setCopyDataList(contentDataList);

                //设置数据源
                HomeWorkContentRemarkEntity homeWorkContentRemarkEntity = new HomeWorkContentRemarkEntity();
                //留言
                if (!TextUtils.isEmpty(itemRelationListEntity.getRemark())) {
                    // Stored voice, attachment and image paths are relative; each is prefixed with
                    // the file server host and a slash, so host H and path a.mp3 become H/a.mp3.
                    homeWorkContentRemarkEntity.setRemark(itemRelationListEntity.getRemark());
                }
                //录音
                if (itemRelationListEntity.getVoicesFileList() != null) {
                    List<HomeWorkContentRemarkEntity.VoicesFileEntity> voicesFileEntities = new ArrayList<>();
                    for (HistoryContentVO.ItemRelationListEntity.VoicesFileListEntity voicesFileListEntity : itemRelationListEntity.getVoicesFileList()) {
                        HomeWorkContentRemarkEntity.VoicesFileEntity voicesFileEntity = new HomeWorkContentRemarkEntity.VoicesFileEntity();
                        voicesFileEntity.setSecond(voicesFileListEntity.getSecond());
                        voicesFileEntity.setPath(TeacherContext.getInstance().getFshost() + "/" + voicesFileListEntity.getPath());
                        voicesFileEntities.add(voicesFileEntity);
                    }
                    homeWorkContentRemarkEntity.setVoicesFileList(voicesFileEntities);
                }
                //上传文件
                if (itemRelationListEntity.getAppendsFileList() != null) {
                    List<HomeWorkContentRemarkEntity.AppendsFileEntity> appendFileList = new ArrayList<>();
                    for (HistoryContentVO.ItemRelationListEntity.AppendsFileEntity appendsFileEntity : itemRelationListEntity.getAppendsFileList()) {
                        HomeWorkContentRemarkEntity.AppendsFileEntity appendsFileEntity1 = new HomeWorkContentRemarkEntity.AppendsFileEntity();
                        appendsFileEntity1.setName(appendsFileEntity.getName());
                        appendsFileEntity1.setPath(TeacherContext.getInstance().getFshost() + "/" + appendsFileEntity.getPath());
                        appendsFileEntity1.setSuffix(appendsFileEntity.getSuffix());
                        appendFileList.add(appendsFileEntity1);
                    }
                    homeWorkContentRemarkEntity.setAppendsFileList(appendFileList);
                }

                //上传图片
                if (!TextUtils.isEmpty(itemRelationListEntity.getWorkFilePath())) {
                    // The comma-joined image string written on send is split back into separate
                    // paths: "x.jpg,y.jpg" yields two prefixed entries.
                    String[] image = itemRelationListEntity.getWorkFilePath().split(",");
                    List<String> imageList = new ArrayList<>();
                    for (String value : image) {
                        imageList.add(TeacherContext.getInstance().getFshost() + "/" + value);
                    }
                    homeWorkContentRemarkEntity.setImagePathList(imageList);
                }

                // The rebuilt remark is handed to the new page as copy data, like the content list
                // above.
                fragment.setCopyRemarkEntity(homeWorkContentRemarkEntity);
                mFragmentHashCodes.add(fragment.hashCode());
                mContentFragmentList.add(fragment);
            }
            // The first restored layer is marked as selected; at least one exists because this
            // branch runs only for a non-empty relation list.
            mTaskLayeredEntity.getItemList().get(0).setSelect(true);
            mLayeredList = mTaskLayeredEntity.getItemList();
            // The adapter is rebuilt rather than notified because both lists backing it were
            // replaced. The restore then posts UpDataLayeredStudentEvent, which also reaches this
            // activity's own subscriber.
            mContentViewPagerAdapter = new HomeWorkContentViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), mContentFragmentList, mFragmentHashCodes);
            mContentViewPager.setAdapter(mContentViewPagerAdapter);
            mContentViewPager.setOffscreenPageLimit(mContentFragmentList.size());
            mContentViewPager.setPageTransformer(new ViewPagerNoAnimTransformer());
            mContentViewPager.setCurrentItem(0, false);
            UpDataLayeredStudentEvent upDataLayeredStudentEvent = new UpDataLayeredStudentEvent(mTaskLayeredEntity);
            EventBus.getDefault().post(upDataLayeredStudentEvent);
        }
    }

    /**
     * Null input becomes an empty list, and every type starts unchecked. With two or more types,
     * the second one is checked and used as the default category; with one type, nothing is
     * checked and no category is set.
     */
    @Override
    public void onGetHomeWorkTypeSuccess(List<SetHomeWorkTypeVO> setHomeWorkTypeVOList) {
        mWorkTypeList = new ArrayList<>();
        if (setHomeWorkTypeVOList != null) {
            mWorkTypeList.addAll(setHomeWorkTypeVOList);
        }
        if (!mWorkTypeList.isEmpty()) {
            for (int i = 0; i < mWorkTypeList.size(); i++) {
                mWorkTypeList.get(i).setChecked(false);
            }
            if (mWorkTypeList.size() > 1) {
                mWorkTypeList.get(1).setChecked(true);
                mSubmitEntity.setProjectCategoryID(mWorkTypeList.get(1).getValue());
            }
        }

        mHomeworkTypeAdapter = new HomeworkTypeAdapter(this, mWorkTypeList, new HomeworkTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(SetHomeWorkTypeVO setHomeWorkTypeVO, int pos) {
                // A click clears every check, checks the tapped position, stores that type's value
                // as the category and redraws the list.
                for (int i = 0; i < mWorkTypeList.size(); i++) {
                    mWorkTypeList.get(i).setChecked(false);
                }
                mWorkTypeList.get(pos).setChecked(true);
                mSubmitEntity.setProjectCategoryID(setHomeWorkTypeVO.getValue());
                mHomeworkTypeAdapter.notifyDataSetChanged();
            }
        });
        mHomeWorkTypeRcView.setAdapter(mHomeworkTypeAdapter);
    }


    /**
     * An error is handled as an empty result, so the type list is still given an adapter, just
     * with no items.
     */
    @Override
    public void onGetHomeWorkTypeError(String msg) {
        onGetHomeWorkTypeSuccess(null);
    }

    /**
     * Null input becomes an empty list. The IDs gathered from the current page are those of its
     * test paper entries, and they are passed to ChooseBookDialog with the page index.
     */
    @Override
    public void onGetExerciseBookListSuccess(List<ExerciseBookVO> exerciseBookVOList) {
        if (exerciseBookVOList == null) exerciseBookVOList = new ArrayList<>();
        List<String> itemBundleIds = new ArrayList<>();
        List<SetHomeWorkContentEntity> workContentList = mContentFragmentList.get(mContentViewPager.getCurrentItem()).getWorkContentList();
        for (int i = 0; i < workContentList.size(); i++) {
            SetHomeWorkContentEntity setHomeWorkContentEntity = workContentList.get(i);
            if (setHomeWorkContentEntity.getContentType() == SetHomeWorkContentTypeEnum.TestLibrary) {
                if (setHomeWorkContentEntity.getPaperTestBean() == null) {
                    continue;
                }
                if (!itemBundleIds.contains(setHomeWorkContentEntity.getPaperTestBean().getId())) {
                    itemBundleIds.add(setHomeWorkContentEntity.getPaperTestBean().getId());
                }
            }
        }

        ChooseBookDialog chooseBookDialog = new ChooseBookDialog(this, exerciseBookVOList, itemBundleIds, mContentViewPager.getCurrentItem());
        chooseBookDialog.show();
    }

    /**
     * Shows the shared loading indicator while the presenter works.
     */
    @Override
    public void showLading() {
        TeacherLoading.show(this);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    /**
     * Asks for confirmation when anything is configured: in whole-class mode a selected class, in
     * layered mode a layer with groups or students, or on any page remark text, a voice, an image
     * or work content. Attachments alone do not trigger the prompt. With nothing configured, the
     * default back action runs.
     */
    @Override
    public void onBackPressed() {
        //请检查是否有配置，有的话弹框提示退出，没有直接退出
        List<Boolean> isCheckList = new ArrayList<>();

        if (mSubmitEntity.getRangeType().equals("1")) {
            for (int i = 0; i < mAllClassFragment.getClassList().size(); i++) {
                isCheckList.add(mAllClassFragment.getClassList().get(i).isSelect());
            }
        } else {
            for (int i = 0; i < mLayeredList.size(); i++) {
                if (!mLayeredList.get(i).getGroupMap().isEmpty() || !mLayeredList.get(i).getStudentMap().isEmpty()) {
                    isCheckList.add(true);
                }
            }
        }
        for (int i = 0; i < mContentFragmentList.size(); i++) {
            HomeWorkContentRemarkEntity remarkEntity = mContentFragmentList.get(i).getRemarkEntity();
            if (!TextUtils.isEmpty(remarkEntity.getRemark()) || !remarkEntity.getVoicesFileList().isEmpty() || !remarkEntity.getImagePathList().isEmpty()) {
                isCheckList.add(true);
            }
            if (mContentFragmentList.get(i).getWorkContentList() != null && !mContentFragmentList.get(i).getWorkContentList().isEmpty()) {
                isCheckList.add(true);
            }
        }

        if (isCheckList.contains(true)) {
            SetHomeWorkBackTipsDialog setHomeWorkBackTipsDialog = new SetHomeWorkBackTipsDialog(mContext, new SetHomeWorkBackTipsDialog.OnBackTipsListener() {
                @Override
                public void onExit(Dialog dialog) {
                    // Leaving through the dialog calls finish rather than the default back action.
                    dialog.dismiss();
                    // Local recording files are deleted only once the user confirms leaving.
                    for (int i = 0; i < mContentFragmentList.size(); i++) {
                        HomeWorkContentRemarkEntity remarkEntity = mContentFragmentList.get(i).getRemarkEntity();
                        if (!remarkEntity.getVoicesFileList().isEmpty()) {
                            for (int j = 0; j < remarkEntity.getVoicesFileList().size(); j++) {
                                if (remarkEntity.getVoicesFileList().get(j).getAudioFile() != null && remarkEntity.getVoicesFileList().get(j).getAudioFile().exists()) {
                                    remarkEntity.getVoicesFileList().get(j).getAudioFile().delete();
                                }
                            }
                        }
                    }
                    finish();
                }
            });
            setHomeWorkBackTipsDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles only a successful result for SELECT_FILE_RESULT that carries data. A non-null Uri is
     * resolved to a file path and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是选择的图片或文件
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_FILE_RESULT && data != null) {
            //获取到用户所选中的图片或文件的Uri
            Uri uri = data.getData();
            if (uri != null) {
                Log.d("kankan", "getData: " + uri);
                String path = UriUtils.getFileAbsolutePath(this, uri);
                postFile(path);
            }
        }
    }

    /**
     * 上传文件
     *
     * @param filePath
     */
    private void postFile(String filePath) {
        // Null or empty paths and missing files are ignored; files larger than 50 × 1024 × 1024 =
        // 52,428,800 bytes are rejected with a toast. The name and suffix are set before the
        // upload, and the path only once the upload completes.
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) return;
            if (file.length() > 1024 * 1024 * 50) {
                ToastUtils.show("请上传小于50M的文件！");
                return;
            }
            HomeWorkContentRemarkEntity.AppendsFileEntity appendsFileEntity = new HomeWorkContentRemarkEntity.AppendsFileEntity();
            appendsFileEntity.setName(file.getName());
            appendsFileEntity.setSuffix(FormatUtils.getFormatName(file));

            TeacherLoading.show(this);
            List<File> files = new ArrayList<>();
            files.add(file);
            HttpUtil.uploadFilesToFileServer(files, new HttpUtil.Listener() {
                @Override
                public void onError(Throwable e) {
                    TeacherLoading.dismiss();
                    ToastUtils.show("文件上传失败");
                }

                // The first upload result's URL becomes the attachment path. The attachment goes
                // to whichever content page is current when the upload finishes, not when the file
                // was picked.
                @Override
                public void onComplete(List<UploadResult> uploadResults) {
                    TeacherLoading.dismiss();
                    Log.d("kankan", "onComplete: " + uploadResults.get(0).getData().getUrl());
                    appendsFileEntity.setPath(uploadResults.get(0).getData().getUrl());
                    mContentFragmentList.get(mContentViewPager.getCurrentItem()).setAppendsFile(appendsFileEntity);
                }
            });

        }
    }

    /**
     * The presenter receives this activity both as its context and as its view.
     */
    @Override
    protected ISetHomeworkHomePresenter createPresenter() {
        return new SetHomeworkHomePresenter(this, this);
    }

    /**
     * Unregisters from EventBus so that events posted later are not delivered to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    /**
     * The activity implements ISetHomeworkHomeView itself, so it returns itself as the view.
     */
    @Override
    protected ISetHomeworkHomeView createView() {
        return this;
    }
}
