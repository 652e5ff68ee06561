/*
 * Shows a three-column grid of a teacher's class homework entries for one academic term and time
 * filter, with pull-to-refresh, a term drop-down and a tap-through to a class. onCreateView binds
 * views, attaches the adapter and starts an automatic refresh. Each refresh has two stages. If no
 * term is loaded yet, it calls initData_Year, which picks a term and calls onRefresh again. That
 * second call reaches initData, which fetches the grid for acadId and mTimeType. changeView, the
 * drop-down and onResume all change mTimeType, acadId or zhihui and then refresh. onelist is the
 * one list shared by the adapter, both callbacks, onStop and the listener.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherClassesHomeworkResponseModel;
import com.ralrivel.smartstudy.modules.sethomework.vo.WuNaiBean;
import com.ralrivel.smartstudy.student.modules.home.bean.AcademicYearTermModel;
import com.ralrivel.smartstudy.student.modules.home.bean.YearItemBean;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneFragment extends Fragment implements OnRefreshListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.oneRec)
    RecyclerView oneRec;
    /**
     * Receives grid taps; onItemClick calls it without a null check, so setRefListener must run
     * before a class with an id and name is tapped.
     */
    private TiaoListener refListener;

    public TiaoListener getRefListener() {
        return refListener;
    }

    public void setRefListener(TiaoListener refListener) {
        this.refListener = refListener;
    }

    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.emptyView_one)
    RelativeLayout emptyView_one;
    /**
     * Reset to 1 by every onRefresh; at 1, initData empties onelist before adding the response.
     */
    private int mPageIndex = 1;
    private int mPageSize = 6;
    private OneAdapter mAdapter;
    /**
     * The same instance is handed to OneAdapter, so mutating it and calling notifyDataSetChanged
     * is how the grid updates; onTiao also receives this exact object.
     */
    ArrayList<TeacherClassesHomeworkResponseModel> onelist = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;
    /**
     * Sent as "type" in initData: 0 for bzTxt, 1 for byTxt, 2 for bxqTxt and 4 for the custom flag
     * of changeView.
     */
    private int mTimeType = 0;
    @BindView(R.id.bzTxt)
    TextView bzTxt;
    @BindView(R.id.byTxt)
    TextView byTxt;
    @BindView(R.id.bxqTxt)
    TextView bxqTxt;
    @BindView(R.id.xiangxiaTxt)
    TextView xiangxiaTxt;
    @BindView(R.id.xiangxiaLin)
    LinearLayout xiangxiaLin;
    @BindView(R.id.xiangxiaImg)
    ImageView xiangxiaImg;
    /**
     * When true, initData appends without clearing or touching the empty view; onRefresh always
     * sets it false.
     */
    private boolean ifRefresh;
    /**
     * True while the selected term name differs from bxqStr; it disables bzTxt and byTxt and makes
     * changeView paint them gray.
     */
    private boolean zhihui = false;

    public OneFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in the Bundle rather than the constructor because the system recreates
     * fragments through the empty constructor.
     */
    public static OneFragment newInstance(String param1, String param2) {
        OneFragment fragment = new OneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("wudi", "OneFragment--onCreate: ");
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("wudi", "OneFragment--onResume: " + acadId);
        Log.d("wudi", "OneFragment--onResume: -zhihui:" + zhihui);
        Log.d("shenme", "two onResume: " + mRefresh.isRefreshing());
        // State is re-applied only when no refresh is running and a term has been chosen; every
        // branch ends in changeView, so each qualifying resume refetches the list that onStop
        // emptied.
        if (!mRefresh.isRefreshing()) {
            // morenStr stays "" until the term list has loaded. Until then, nothing is
            // re-applied.
            if (morenStr != null && !morenStr.equals("")) {
                Log.d("wudi", "OneFragment morenStr--" + morenStr);
                Log.d("wudi", "OneFragment bxqStr--" + bxqStr);
                if (morenStr.equals(bxqStr)) {
                    //装还原
                    zhihui = false;
                    zhihui_fan();
                    //初始化年份
                    xiangxiaTxt.setText(morenStr);
                    // Exactly one flag is true for mTimeType 0, 1, 2 or 4. For example, mTimeType
                    // 1 gives changeView(false, true, false, false), which keeps type 1 and
                    // reloads.
                    changeView(mTimeType == 0, mTimeType == 1, mTimeType == 2, mTimeType == 4);
                } else {
                    //装智辉
                    zhihui = true;
                    zhihui();
                    // Any other term is forced to the bxqTxt filter (type 2), because bzTxt and
                    // byTxt are disabled in zhihui mode.
                    changeView(false, false, true, false);
                }
            }
        }
    }

    public interface TiaoListener {
        /**
         * Gets the term id, the tapped class id and name, and the fragment's own onelist, which
         * onStop later clears.
         */
        void onTiao(String acadId, String classId, String classNname, ArrayList<TeacherClassesHomeworkResponseModel> list);
    }

    /**
     * Changes only the enabled state; the gray backgrounds come from changeView reading zhihui.
     */
    private void zhihui() {
        bzTxt.setEnabled(false);
        byTxt.setEnabled(false);
    }

    private void zhihui_fan() {
        bzTxt.setEnabled(true);
        byTxt.setEnabled(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Only when both acadId and morenStr are non-empty does the list load; otherwise the term
        // list is fetched first and its success handler calls back here.
        mPageIndex = 1;
        ifRefresh = false;
        if (acadId != null && !acadId.equals("") && morenStr != null && !morenStr.equals("")) {
            xiangxiaTxt.setText(morenStr);
            initData();
        } else {
            initData_Year();
        }
        // The refresh indicator stops at once, before any response; initData covers the wait with
        // TeacherLoading instead.
        refreshLayout.finishRefresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must install the refresh listener before autoRefresh, or the first load would
        // never start.
        initView();
        initAdapter();
        mRefresh.autoRefresh();
        return view;
    }

    private void initAdapter() {
        GridLayoutManager gl = new GridLayoutManager(getContext(), 3);
        oneRec.setLayoutManager(gl);
        mAdapter = new OneAdapter(onelist);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Log.d("shenme", "onBig:pos: " + position);
                // Taps rejected by Check.isFastClickTime(300) are ignored.
                if (!Check.isFastClickTime(300)) {
                    return;
                }

                String classID = onelist.get(position).getClassID();
                String className = onelist.get(position).getClassName();
                if (TextUtils.isEmpty(classID) || TextUtils.isEmpty(className)) {
                    Toast.makeText(getContext(), "未获取到班级ID", Toast.LENGTH_SHORT).show();
                } else {
                    // Publishes in the static HomeActivity_ys.isbxq whether the shown term is the
                    // default term, before handing off to the listener.
                    HomeActivity_ys.isbxq = morenStr.equals(bxqStr);
                    Log.d("wudiq", "onItemClick: " + HomeActivity_ys.isbxq);
                    refListener.onTiao(acadId, classID, className, onelist);
                }
            }
        });
        oneRec.setAdapter(mAdapter);
    }

    private void initView() {
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        Log.d("shenme", "OneFragment--onDestroyView: ");
        Log.d("wudi", "OneFragment--onDestroyView: ");
        super.onDestroyView();

    }

    /**
     * Posts {"data": {"type": mTimeType, "acadtermID": acadId}}; the loading dialog shown first is
     * dismissed in onComplete.
     */
    private void initData() {
        TeacherLoading.show(getContext());
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", mTimeType);
        dataMap.put("acadtermID", acadId);
        paramsMap.put("data", dataMap);
        Log.d("kankan", "initData: mTimeType:" + mTimeType + "--acad:" + acadId);
        HttpUtil.postData(HttpUrls.QUERY_TEACHER_LIST_ANDROID, paramsMap, new Callback<WuNaiBean>() {
            @Override
            public void onSuccess(Response<WuNaiBean> response) {
                CdyUtils.getGsonStr(response, "jiayou");
                // unbind in onDestroy nulls the bound views, so a response that arrives later
                // stops here.
                if (mRefresh == null || emptyView_one == null) return;
                if (response.getData() != null) {
                    if (ifRefresh) {
                        if (response.getData().getWunailist().size() > 0) {
                            onelist.addAll(response.getData().getWunailist());
                        } else {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRefresh.setNoMoreData(false);
                        }
                    } else {
                        // On page 1 the list is emptied and the adapter reset, so a new filter
                        // never mixes with old rows. An empty result marks no more data and shows
                        // emptyView_one.
                        if (mPageIndex == 1) {
                            onelist.clear();
                            mAdapter.setList(onelist);
                        }
                        if (response.getData().getWunailist().size() > 0) {
                            onelist.addAll(response.getData().getWunailist());
                            emptyView_one.setVisibility(View.GONE);
                        } else {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRefresh.setNoMoreData(true);

                            emptyView_one.setVisibility(View.VISIBLE);
                        }

                    }

                }
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                Log.d("jiayou", "OneFragment-onFailure: " + throwable);
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadMore();
                }

                if (emptyView_one != null)
                    emptyView_one.setVisibility(View.VISIBLE);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();


            }

            @Override
            public void onComplete() {
                super.onComplete();
                TeacherLoading.dismiss();
            }
        });
    }

    /**
     * After unbind the bound fields are null, which the callbacks' null checks rely on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @OnClick({R.id.bzTxt, R.id.byTxt, R.id.bxqTxt, R.id.xiangxiaLin, R.id.emptyView_one, R.id.bjTxt})
    public void onClick(View view) {
        // Clicks are dropped while a load-more is running or within 200 ms of the last accepted
        // click; bjTxt reaches the default case and does nothing.
        if (mRefresh.isLoading() | !Check.isFastClickTime(200)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bzTxt:
                changeView(true, false, false, false);
                break;
            case R.id.byTxt:
                changeView(false, true, false, false);
                break;
            case R.id.bxqTxt:
                changeView(false, false, true, false);
                break;
            case R.id.xiangxiaLin:

                showPop();
                break;
            case R.id.emptyView_one:
                //跳转布置作业
                startActivity(new Intent(getContext(), SetHomeworkHomeActivity.class));
                break;
            default:
        }

    }

    /**
     * Empties the grid on every stop. The list given to onTiao is the same object, so the
     * receiver's copy empties too, and onResume refills it.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d("wudi", "OneFragment--onStop: ");
        if (mAdapter != null) {
            Log.d("shenme", "onDestroyView: in");
            onelist.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Flags are applied in order bz, by, bxq, custom, so a later true flag overwrites mTimeType.
     * If all are false, the previous type is kept. A selected button gets bg_gw11 and the others
     * get bg_gw12, but in zhihui mode bzTxt and byTxt are always bg_gw12_gray. The method always
     * ends in a full reload.
     */
    private void changeView(Boolean bzSelected, Boolean bySelected, Boolean bxqSelected, Boolean customSelected) {
        if (bzSelected) {
            mTimeType = 0;
            bzTxt.setBackgroundResource(R.drawable.bg_gw11);
            if (zhihui) {
                bzTxt.setBackgroundResource(R.drawable.bg_gw12_gray);
            } else {
                bzTxt.setBackgroundResource(R.drawable.bg_gw11);
            }
        } else {
            bzTxt.setBackgroundResource(R.drawable.bg_gw12);
            if (zhihui) {
                bzTxt.setBackgroundResource(R.drawable.bg_gw12_gray);
            } else {
                bzTxt.setBackgroundResource(R.drawable.bg_gw12);

            }
        }
        if (bySelected) {
            mTimeType = 1;
            byTxt.setBackgroundResource(R.drawable.bg_gw11);
            if (zhihui) {
                byTxt.setBackgroundResource(R.drawable.bg_gw12_gray);
            } else {
                byTxt.setBackgroundResource(R.drawable.bg_gw11);

            }
        } else {
            byTxt.setBackgroundResource(R.drawable.bg_gw12);
            if (zhihui) {
                byTxt.setBackgroundResource(R.drawable.bg_gw12_gray);
            } else {
                byTxt.setBackgroundResource(R.drawable.bg_gw12);
            }
        }
        if (bxqSelected) {
            mTimeType = 2;
            bxqTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            bxqTxt.setBackgroundResource(R.drawable.bg_gw12);
        }
        if (customSelected) {
            mTimeType = 4;
        }
        onRefresh(mRefresh);
    }

    /**
     * Scales dp by screen density and truncates; for example, 10 at density 2.75 gives 27.
     */
    public int getPxByDp(float f) {
        return (int) (f * getResources().getDisplayMetrics().density);
    }

    private PopupWindow mPopupWindow;
    private RecyclerView popRv;
    private OnePopAdapter popAdapter;

    /**
     * Builds a new PopupWindow on every open, listing yearItemList with morenStr marked.
     */
    private void showPop() {
        mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.d("shenme", "onDismiss: ");
            }
        });
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_one, null);
        //设置显示内容
        mPopupWindow.setContentView(contentView);
        popRv = (RecyclerView) mPopupWindow.getContentView().findViewById(R.id.popRv);
        popRv.setLayoutManager(new LinearLayoutManager(getContext()));
        popAdapter = new OnePopAdapter(yearItemList, morenStr);
        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped entry becomes the current term before the mode check, so changeView's
                // reload uses the new acadId.
                acadId = yearItemList.get(position).getYearID();
                morenStr = yearItemList.get(position).getName();
                mPopupWindow.dismiss();

                if (morenStr.equals(bxqStr)) {
                    //装还原
                    zhihui = false;
                    zhihui_fan();
                    //初始化年份
                    xiangxiaTxt.setText(morenStr);
                    // Unlike onResume, picking the default term always resets the filter to bzTxt
                    // (type 0).
                    changeView(true, false, false, false);
                } else {
                    //装智辉
                    zhihui = true;
                    zhihui();
                    changeView(false, false, true, false);
                }
            }
        });
        popRv.setAdapter(popAdapter);

        //设置宽、高，设置点击外部可取消
        mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dp157));
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A colour value of 0 is fully transparent, so only popup_one's own drawing shows.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        //设置外部触摸可取消
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Drops below xiangxiaLin, offset vertically by the dp11 dimension.
        mPopupWindow.showAsDropDown(xiangxiaLin, 0, (int) getResources().getDimension(R.dimen.dp11));

    }

    /**
     * Raw terms from the server; yearItemList is derived from it for the drop-down.
     */
    ArrayList<AcademicYearTermModel> yearList = new ArrayList<>();
    private ArrayList<YearItemBean> yearItemList = new ArrayList<>();
    /**
     * Term id sent as acadtermID; an empty string makes onRefresh fetch the term list.
     */
    private String acadId = "";
    /**
     * Name of the term flagged default for both year and term; it stays "" when no entry carries
     * both flags.
     */
    private String bxqStr = "";
    private boolean havaDefault = false;
    /**
     * Name of the term currently shown; "" means no term has been loaded yet.
     */
    String morenStr = "";

    /**
     * Posts an empty data map and rebuilds yearItemList from each entry's name, id and term name.
     */
    private void initData_Year() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> dataMap = new HashMap<>();
        paramsMap.put("data", dataMap);
        HttpUtil.postData(HttpUrls.GET_WRONG_YEARLIST_TEACHER, paramsMap, new Callback<List<AcademicYearTermModel>>() {
            @Override
            public void onSuccess(Response<List<AcademicYearTermModel>> response) {
                CdyUtils.getGsonStr(response, "jiayou");
                // Stop if the views were unbound while the request was in flight.
                if (xiangxiaTxt == null || mRefresh == null) return;
                // A null or empty list leaves morenStr "", so the next refresh asks for terms
                // again.
                if (response.getData() != null && response.getData().size() > 0) {
                    yearList.clear();
                    yearList.addAll(response.getData());
                    yearItemList.clear();
                    for (int i = 0; i < yearList.size(); i++) {
                        String abyDes = yearList.get(i).getAcadTermName();
                        String abyName = yearList.get(i).getName();
                        String acadTermID = yearList.get(i).getAcadTermID();

                        yearItemList.add(new YearItemBean(abyName, acadTermID, abyDes));

                        Log.d("nayou", "onSuccess: 循环:" + i);
                        if (yearList.get(i).getYearIsDefault() == 1 && yearList.get(i).getTermIsDefault() == 1) {
                            Log.d("youni2", "onSuccess:默认 " + i);
                            morenStr = abyName;
                            xiangxiaTxt.setText(abyName);
                            acadId = acadTermID;
                            Log.d("youni2", "onSuccess:默认acadId: " + acadId);
                            bxqStr = abyName;
                            havaDefault = true;
                            // Runs inside the loop, so every entry flagged default starts a load,
                            // and the last one leaves its values in place.
                            onRefresh(mRefresh);
                        }
                    }
                    // Falls back to the first entry but leaves bxqStr unchanged, so later onResume
                    // or drop-down checks treat this term as a non-default one.
                    if (!havaDefault) {
                        Log.d("nayou", "没有默认: ");
                        //更新txt(学年)

                        xiangxiaTxt.setText(yearList.get(0).getName());
                        // onRefresh only loads the list once morenStr is set; otherwise it refetches the years again
                        morenStr = yearList.get(0).getName();

                        //带出年级（刷新）
                        acadId = yearList.get(0).getAcadTermID();

                        onRefresh(mRefresh);

                    }

                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                CdyUtils.getLogd(throwable.getMessage(), "jiayou");
            }
        });
    }


}
