/*
 * Shows a student's wrong-question summary for one academic term and lets them switch terms with a
 * picker. The summary has a grid of error counts per area, a pass-rate arc and a count of
 * questions to review. When the user is logged in, the term list is fetched first and a default
 * term is chosen, or the first term if none is flagged. That term's ID drives the summary request,
 * and picking another term sets acadId and requests again. The network callbacks and the picker
 * share acadId and curPos_Options. The grid's adapter displays the same ArrayList that the summary
 * callback refills, and tapping an area opens a web page for that area and the current term.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.student.modules.home.adapter.HomeWrongItemAdapter;
import com.ralrivel.smartstudy.student.modules.home.bean.AcademicYearTermModel;
import com.ralrivel.smartstudy.student.modules.home.bean.AiErrorQuestionHomeModel;
import com.ralrivel.smartstudy.student.modules.home.bean.YearItemBean;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWrongFragment3 extends Fragment {

    @BindView(R.id.rc_wrong_list)
    RecyclerView rcWrongList;
    @BindView(R.id.arcSeekBar1)
    ArcSeekBar arcSeekBar1;
    @BindView(R.id.progressTxt)
    TextView progressTxt;
    @BindView(R.id.progressTxt2)
    TextView progressTxt2;
    @BindView(R.id.cuoTxt)
    TextView cuoTxt;
    @BindView(R.id.yearTxt)
    TextView yearTxt;
    /**
     * Built only in the logged-in branch of extracted(), so for a guest it stays null and tapping
     * the term label does nothing.
     */
    private OptionsPickerView pvCustomOptions;

    @BindView(R.id.cl_is_no_login)
    RelativeLayout mClIsNoLogin;
    @BindView(R.id.dImg)
    ImageView dImg;
    @BindView(R.id.tyuImg)
    ImageView tyuImg;
    @BindView(R.id.shangImg)
    ImageView shangImg;
    @BindView(R.id.nesView)
    NestedScrollView nesView;
    @BindView(R.id.reviewedTxt)
    TextView reviewedTxt;
    /**
     * Backing rows for the grid; initAdapter hands this same list to the adapter and initData
     * refills it in place.
     */
    ArrayList<AiErrorQuestionHomeModel.AiAreaErrorCountModel> list = new ArrayList<>();

    private HomeWrongItemAdapter mAdapter;

    // 列表年级
    ArrayList<AcademicYearTermModel> yearList = new ArrayList<>();
    /**
     * Picker rows built from yearList in the same order, so an index into the picker also indexes
     * yearList.
     */
    private ArrayList<YearItemBean> yearItemList = new ArrayList<>();

    private Unbinder unbinder;
    /**
     * ID of the term whose summary is shown or being requested; it is empty until the term list
     * arrives.
     */
    private String acadId = "";
    /**
     * Index of the last confirmed term, put back onto the wheel whenever the picker closes.
     */
    private int curPos_Options;
    /**
     * Set when a term is flagged as default; initData_Year reads it to decide whether to fall back
     * to the first term.
     */
    private boolean havaDefault = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stu_fragment_home_wrong2, null);
        // Binding has to come before initAdapter and extracted, because both read the bound views.
        unbinder = ButterKnife.bind(this, view);
        initAdapter();
        // Runs after initAdapter so that mAdapter exists before any response handler calls setList
        // on it.
        extracted();
        return view;
    }

    @OnClick({R.id.btn_to_login, R.id.yearTxt})
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btn_to_login:
                LoginActivity.start(getActivity());
                break;
            case R.id.yearTxt:
                // The arrow image turns up while the picker is open, and the dismiss listener
                // turns it back down.
                if (pvCustomOptions != null) {
                    pvCustomOptions.show();
                    shangImg.setBackgroundResource(R.mipmap.hashang);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化自定义选项选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Log.d("nayou", "onOptionsSelect: " + options1);
                // Guards against an index outside the rows, for example a wheel position of 3 when
                // only 2 terms are loaded.
                if (options1 >= yearItemList.size()) {
                    return;
                }
                // Recorded so that the dismiss listener restores this position the next time the
                // picker closes.
                curPos_Options = options1;

                // Label and ID come from the same row, so the name shown matches the term
                // requested.
                yearTxt.setText(yearItemList.get(options1).getOneName());
                acadId = yearItemList.get(options1).getYearID();
                initData();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel = (TextView) v.findViewById(R.id.cancelTxt);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel position to the select listener
                        // above, which sets the term and reloads; cancel only dismisses and leaves
                        // the term unchanged.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)//点击外部dismiss default true
                .build();
        pvCustomOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                shangImg.setBackgroundResource(R.mipmap.haxia);
                //可以使用该方式恢复退出前的位置
                pvCustomOptions.setSelectOptions(curPos_Options);
            }
        });
        // Rows come from yearItemList, which initData_Year fills once the term request returns.
        pvCustomOptions.setPicker(yearItemList);
    }

    /**
     * Requests the summary for the term in acadId. If that term is still selected when the reply
     * arrives, it refills the grid, animates the arc and updates the score and to-review labels.
     * Failures are dropped and the screen is left as it was.
     */
    private void initData() {
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        data.put("acadTermID", acadId);
        // Captured at send time because the picker can change acadId before the reply arrives;
        // onSuccess compares the two.
        final String requestedId = acadId;
        requestMap.put("data", data);
        HttpUtil.postData(HttpUrls.GET_WRONG_LIST, requestMap, new Callback<AiErrorQuestionHomeModel>() {
            @Override
            public void onSuccess(@NonNull Response<AiErrorQuestionHomeModel> response) {
                if (getView() == null) {//已经销毁，不往下执行了
                    return;
                }
                if (!TextUtils.equals(requestedId, acadId)) {
                    return;
                }
                if (response.getData() != null) {
                    list.clear();
                    // The list is replaced wholesale. Responses for a term other than the current
                    // one are ignored above.
                    list.addAll(response.getData().getAiAreaErrorCountModel());
                    mAdapter.setList(list);
                    // The number before the first "%" is cut to whole percent. For example, "85.5%"
                    // splits to ["85.5"], and the arc animates from 0 to 85 over 1000 ms. An empty
                    // rate shows 0.
                    String[] split = response.getData().getPassedRateStr().split("%");
                    arcSeekBar1.showAnimation(0, TextUtils.isEmpty(split[0]) ? 0 : (int) Float.parseFloat(split[0]), 1000);
                    cuoTxt.setText(response.getData().getWeekPassedIndex());//得分
                    cuoTxt.setBackgroundResource(R.drawable.bg_gw10);//圆角颜色
                    // For example, a total of 12 is shown as 待复习12题.
                    reviewedTxt.setText("待复习" + response.getData().getNoPassedTotal() + "题");
                }
                // Runs even when the response has no data, which redraws the grid with its current
                // contents.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(final Throwable t) {
            }
        });
    }

    /**
     * Loads the term list, rebuilds the picker rows and picks the term to show, and that choice
     * then triggers initData. A missing or empty list leaves every field and label unchanged.
     */
    private void initData_Year() {
        Map<String, Object> requestMap = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        requestMap.put("data", data);
        HttpUtil.postData(HttpUrls.GET_WRONG_YEARLIST, requestMap, new Callback<List<AcademicYearTermModel>>() {
            @Override
            public void onSuccess(@NonNull Response<List<AcademicYearTermModel>> response) {
                if (getView() == null) {//已经销毁，不往下执行了
                    return;
                }
                //日志
                String s = new Gson().toJson(response);
                // Prints the whole response in pieces of 1995 characters; a 4500-character string
                // prints as 1995, 1995 and a final 510.
                if (s.length() > 1995) {
                    do {
                        String strValue = s.substring(0, 1995);
                        s = s.substring(1995);
                        Log.e("youni2", strValue);
                    } while (s.length() > 1995);
                }
                Log.e("youni2", s);
                //日志结束
                if (response.getData() != null && response.getData().size() > 0) {
                    // The two lists are cleared and refilled together so that their indexes stay
                    // aligned.
                    yearList.clear();
                    yearList.addAll(response.getData());
                    yearItemList.clear();

                    for (int i = 0; i < yearList.size(); i++) {
                        String oneName = yearList.get(i).getAcadTermName();
                        String name = yearList.get(i).getName();
                        String yearID = yearList.get(i).getAcadTermID();
                        yearItemList.add(new YearItemBean(name, yearID, oneName));
                        Log.d("nayou", "onSuccess: 循环:" + i);
                        // Both flags must equal 1; a term with only one of them set is not treated
                        // as the default.
                        if (yearList.get(i).getYearIsDefault() == 1 && yearList.get(i).getTermIsDefault() == 1) {//有默认
                            Log.d("nayou", "onSuccess:默认 " + i);
                            yearTxt.setText(oneName);
                            acadId = yearID;
                            havaDefault = true;
                            curPos_Options = i;
                            pvCustomOptions.setSelectOptions(curPos_Options);
                            initData();
                        }
                    }
                    if (!havaDefault) {//没有默认，则取第一个
                        Log.d("nayou", "没有默认: ");
                        yearTxt.setText(yearList.get(0).getAcadTermName());
                        acadId = yearList.get(0).getAcadTermID();
                        initData();
                    }

                }

            }

            @Override
            public void onFailure(final Throwable t) {
            }
        });
    }

    /**
     * Switches the screen between the logged-in content and the login prompt according to the
     * current login state; only the logged-in path loads data and builds the picker.
     */
    private void extracted() {
        if (TeacherContext.getInstance().isLogin()) {
            mClIsNoLogin.setVisibility(View.GONE);
            tyuImg.setVisibility(View.VISIBLE);
            dImg.setVisibility(View.VISIBLE);
            nesView.setVisibility(View.VISIBLE);
            initData_Year();

            initCustomOptionPicker();
        } else {
            mClIsNoLogin.setVisibility(View.VISIBLE);
            tyuImg.setVisibility(View.GONE);
            dImg.setVisibility(View.GONE);
            nesView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a three-column grid with its own vertical scrolling turned off, attaches the adapter
     * with click handling, and keeps the percentage label in step with the arc.
     */
    private void initAdapter() {

        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getContext(), 3);
        layoutManager.setmCanVerticalScroll(false);
        rcWrongList.setLayoutManager(layoutManager);

        mAdapter = new HomeWrongItemAdapter(list, null);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                // The tap goes ahead only when Check.isFastClick() returns true.
                if (!Check.isFastClick()) {
                    return;
                }
                int baseAreaID = list.get(position).getBaseAreaID();
                if (TeacherContext.getInstance().isLogin()) {//已经登录的
                    Intent intent = new Intent(getActivity(), MineDetailsWebActivity.class);
                    // The page is addressed by the area's baseAreaID and stageID, plus acadId, the
                    // term currently chosen in the picker.
                    intent.putExtra(MineDetailsWebActivity.URL, Config.getDefault().getStudentStaticUrl() + "/subPackages/student101/package_zzc/pages/mywrong/index?code=" + list.get(position).getBaseAreaID() + "&stageID=" + list.get(position).getStageID() + "&termID=" + acadId);
                    startActivity(intent);
                } else {//没登录
                    // A logged-out tap opens the login screen instead of the page.
                    LoginActivity.start(getActivity(), false);
                }

            }
        });
        rcWrongList.setAdapter(mAdapter);

        arcSeekBar1.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(float progress, float max, boolean fromUser) {
                // Each change in progress, including the animation started by initData, writes the
                // arc's current value into progressTxt with a % sign beside it.
                if (arcSeekBar1 != null) {
                    progressTxt.setText("" + arcSeekBar1.getProgress());
                    progressTxt2.setText("%");
                }
            }

            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onStartTrackingTouch(boolean isTouching) {

            }

            @Override
            public void onStopTrackingTouch(boolean isTouching) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreateView; if no view was ever created it is still null and
        // unbinding is skipped.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录成功.
     *
     * @param event EventBusVo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull EventBusVo event) {
        if ("loginSuccess".equals(event.getTitle())) {//已经登录
        }
    }

}
