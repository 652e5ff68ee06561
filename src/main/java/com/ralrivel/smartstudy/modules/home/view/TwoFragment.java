/*
 * Shows a teacher's homework projects for one class as a paged, pull-to-refresh list, filtered by
 * one of four time tabs. onCreate copies the class id, class name, term id and popup class list
 * from static fields of HomeActivity_ys. onCreateView binds the views, builds the adapter and
 * starts the first load, and onResume loads again. initData2 posts a page request, and its
 * callback either replaces twolist or appends to it, depending on ifRefresh and mPageIndex. Tab
 * clicks and class picks in the popup change the request filters and reload; the row's dots icon,
 * a delete request and back presses are handled through currentPositionTwo, deletePost and
 * TiaoListener.
 */
package com.ralrivel.smartstudy.modules.home.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.Callback;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.modules.sethomework.view.SetHomeworkHomeActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.TeacherClassesHomeworkResponseModel;
import com.ralrivel.smartstudy.modules.sethomework.vo.WuNaiBean;
import com.ralrivel.smartstudy.modules.sethomework.vo.WuNaiBean2;
import com.ralrivel.smartstudy.modules.sethomework.vo.WuNaiBean_small;
import com.ralrivel.smartstudy.modules.webview.view.WebViewActivity;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TwoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TwoFragment extends Fragment implements OnRefreshListener {
    /**
     * Bundle keys used by newInstance: PARAM1 holds the class id, PARAM2 the class name and PARAM3
     * the class list; onCreate reads back only the first two.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.backRel)
    RelativeLayout backRel;
    @BindView(R.id.bjTxt)
    TextView bjTxt;
    @BindView(R.id.qwTxt2)
    TextView qwTxt2;
    @BindView(R.id.bzTxt)
    TextView bzTxt;
    @BindView(R.id.byTxt)
    TextView byTxt;
    @BindView(R.id.bxqTxt)
    TextView bxqTxt;
    @BindView(R.id.qbTxt)
    TextView qbTxt;
    @BindView(R.id.twoRec)
    RecyclerView twoRec;
    @BindView(R.id.emptyView_two)
    RelativeLayout emptyView_two;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * The same list instance is handed to TwoAdapter, so every change made here followed by
     * notifyDataSetChanged redraws the rows; it is emptied on page-1 reloads and in onStop.
     */
    List<WuNaiBean_small> twolist = new ArrayList<>();
    private String mParam1;
    private String mParam2;

    private String mAcadtermID;    //学期ID
    private String mPopClassId;         //班级id
    private String mPopClassName;         //班级name
    /**
     * Captured once in onCreate; after a class is picked in the popup, the new name is compared to
     * this value to decide which time tab to select.
     */
    String morenbanjiStr = "";      //默认班级
    private RecyclerView popRv;
    private PopupWindow mPopupWindow;
    private PopAdapter popAdapter;
    private ArrayList<TeacherClassesHomeworkResponseModel> popList;

    /**
     * Page numbers start at 1. onRefresh resets this to 1, load-more increments it before
     * requesting, and a failed load-more decrements it; each page asks for mPageSize (6) items.
     */
    private int mPageIndex = 1;
    private int mPageSize = 6;
    private TwoAdapter mAdapter;
    private Unbinder unbinder;
    private View view;
    /**
     * Adapter position whose delete bar is open, or -1 when none is; it is reset in onResume and
     * after a successful delete.
     */
    private int currentPositionTwo = -1;
    /**
     * True marks a load-more request, whose items are appended; false marks a full reload that
     * clears the list on page 1.
     */
    private boolean ifRefresh;
    private TiaoListener refListener;
    /**
     * Time filter sent as timeType: changView sets 1 for bzTxt, 2 for byTxt, 3 for bxqTxt and 4
     * for qbTxt.
     */
    private int mTimeType = 1;


    /**
     * 获取屏幕尺寸的方式
     */
    private void getScreenSize() {

        DisplayMetrics dm;
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int w_screen = dm.widthPixels;//宽度像素px
        int h_screen = dm.heightPixels;//高度像素px
        float density = dm.density;//密度比例，也即是1dp表示多少px像素
        int densityDPI = dm.densityDpi;

        // The dp size is pixels divided by density, truncated by the cast; for example 1080 px at
        // density 3.0 gives 360 dp.
        int real_w_screen = (int) (w_screen / density);
        int real_h_screen = (int) (h_screen / density);

        StringBuilder sb = new StringBuilder();
        sb.append("宽度:").append(w_screen).append(" ")
                .append("高度:").append(h_screen).append(" ")
                .append("密度:").append(density).append(" ")
                .append("密度DPI:").append(densityDPI)
                .append("\r\n")
                .append("屏幕dp宽度：").append(real_w_screen).append(" ")
                .append("屏幕dp高度：").append(real_h_screen);

        Log.d("shenme", "getScreenSize: " + sb.toString());
    }


    public TwoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TwoFragment.
     */
    public static TwoFragment newInstance(String param1, String param2, ArrayList<TeacherClassesHomeworkResponseModel> param3) {
        TwoFragment fragment = new TwoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_PARAM3, param3);
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("shenme", "onCreate: ");
        Log.d("wudi", "TwoFragment--onCreate: ");
        getScreenSize();

        if (getArguments() != null) {
            mPopClassId = getArguments().getString(ARG_PARAM1);
            mPopClassName = getArguments().getString(ARG_PARAM2);
        }


        // These static values overwrite the class id and name just read from the arguments, so the
        // request always uses the HomeActivity_ys values.
        mAcadtermID = HomeActivity_ys.mAcadtermID;
        mPopClassId = HomeActivity_ys.mOneClassID;
        mPopClassName = HomeActivity_ys.mOneClassName;

        // A reference assignment, so the popup shows the very list held by
        // HomeActivity_ys.mOneClassTiaoList.
        popList = HomeActivity_ys.mOneClassTiaoList;
        morenbanjiStr = HomeActivity_ys.mOneClassName;
        Log.d("laiba", "onCreate:popList: " + mPopClassId + mPopClassName);
        if (popList != null) {
            Log.d("laiba", "onCreate:popList: " + popList.size());
        }
    }


    public TiaoListener getRefListener() {
        return refListener;
    }

    public void setRefListener(TiaoListener refListener) {
        this.refListener = refListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_two, container, false);
        Log.d("shenme", "two onCreateView: ");
        unbinder = ButterKnife.bind(this, view);

        // When HomeActivity_ys.isbxq is false, the bxq tab is preselected (mTimeType 3) without a
        // reload; otherwise mTimeType keeps its initial 1 and no tab background is set here.
        if (!HomeActivity_ys.isbxq) {
            bxq_changView(false, false, true, false);
        }

        // initAdapter must run before onRefresh, because initData2 calls
        // mAdapter.notifyDataSetChanged even on its early-return path.
        initView();
        initAdapter();
        onRefresh(mRefresh);    //开始时候刷新

        return view;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 1 in replace mode; finishRefresh is called as soon as initData2
        // returns rather than from the response callback, while TeacherLoading shows progress
        // until the callback dismisses it.
        mPageIndex = 1;
        ifRefresh = false;
        initData2();
        refreshLayout.finishRefresh();
    }

    private void initView() {
        bjTxt.setText(mPopClassName);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page index is advanced before the request, and a failed load-more rolls it
                // back in onFailure.
                mPageIndex++;
                Log.d("youni6", "onLoadMore: " + mPageIndex);
                // Switches the success callback to append mode; as in onRefresh, finishLoadMore is
                // called right after the request is dispatched.
                ifRefresh = true;
                initData2();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        twoRec.setLayoutManager(manager);
        mAdapter = new TwoAdapter(twolist, null);

        // Runs for each bound row, and only the row whose position equals currentPositionTwo gets
        // the blue dots icon and a visible delete bar, so at most one bar is open at a time.
        mAdapter.setItemSelectedCallBackTwo(new TwoAdapter.ItemSelectedCallBackTwo() {
            @Override
            public void convert(BaseViewHolder holder, int pos) {
                TextView dkTxt = holder.getView(R.id.dkTxt);

                Log.d("shenme2", "convert: currentPos:" + currentPositionTwo);
                Log.d("shenme2", "convert: pos:" + pos);

                RelativeLayout deletRel = holder.getView(R.id.deletRel);
                ImageView sandianImg = holder.getView(R.id.sandianImg);
                if (pos == currentPositionTwo) {

                    Log.d("shenme2", "position == currentPositionTwo: " + (deletRel.getVisibility() == View.VISIBLE));
                    sandianImg.setBackgroundResource(R.mipmap.sandianlan);
                    deletRel.setVisibility(View.VISIBLE);
                } else {
                    sandianImg.setBackgroundResource(R.mipmap.sandian);
                    deletRel.setVisibility(View.GONE);
                }
            }
        });

        mAdapter.setSandianlistener(new TwoAdapter.OnSanDianClickListener() {
            @Override
            public void onSanDianItem(int pos) {
                Log.d("shaya", "onSanDianItem: " + twolist.size());

                // Taps are ignored whenever Check.isFastClickTime(300) returns false.
                if (!Check.isFastClickTime(300)) {
                    return;
                }

                // Tapping the open row closes it, and tapping another row moves the bar there:
                // with row 2 open, tapping 2 gives -1 and tapping 4 gives 4. The full
                // notifyDataSetChanged rebinds the previously open row so that its bar hides.
                if (currentPositionTwo == pos) {
                    currentPositionTwo = -1;
                } else {
                    currentPositionTwo = pos;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setDellistener(new TwoAdapter.OnDelClickListener() {
            @Override
            public void onDelItem(int pos) {
                deletePost(pos);

            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int pos) {

                Log.d("shenme", "onBig:pos: " + pos);
                Log.d("bian", "点击: " + twolist.get(pos) + "--" + twolist.get(pos).getId() + "--" + twolist.get(pos).getProjectName());

                String projectId = twolist.get(pos).getId();
                String projectClassGroupIDs = twolist.get(pos).getClassGroupIDs();
                // The detail URL carries the project id and the term id, and the report URL
                // carries the project id and the row's class group ids; both are built on the
                // configured base URL.
                String url = Config.getDefault().getBaseUrl() + "/hwteacher/h5/index.html#/subPackages/teacher101/package_my/routine_operation/index?id=" + projectId + "&fromh5=false&platform=1&termid=" + mAcadtermID;
                String url2 = Config.getDefault().getBaseUrl() + "/hwteacher/h5/index.html#/subPackages/teacher101/package_my/assignment_report/index?id=" + projectId + "&classGroupIDs=" + projectClassGroupIDs + "&fromh5=false&platform=1";

                // 无人提交时打开作业详情，否则打开作业报告
                if (twolist.get(pos).getPaidCount() == 0) {
                    WebViewActivity.open(getContext(), url, true, true);
                    Log.d("kanpan", "onItemClick: " + url);
                } else {
                    WebViewActivity.open(getContext(), url2, true, true);
                    Log.d("kanpan", "onItemClick: " + url2);
                }

            }
        });


        twoRec.setAdapter(mAdapter);
    }


    /**
     * The body has the shape {data:{classID,timeType,acadtermID},pageIndex,pageSize}; the loading
     * dialog shown here is dismissed on the empty-id path, in onFailure or in onComplete.
     */
    private void initData2() {
        Log.d("kankan", "initData2: " + mPopClassId);
        Log.d("ontiao", "jieshou: " + mAcadtermID);
        TeacherLoading.show(getContext());
        Map<String, Object> parms = new HashMap<>();
        Map<String, Object> params2 = new HashMap<>();
        if (TextUtils.isEmpty(mPopClassId)) {
            // With no class id known, nothing is requested and the empty state is shown.
            twolist.clear();
            mAdapter.notifyDataSetChanged();
            emptyView_two.setVisibility(View.VISIBLE);
            TeacherLoading.dismiss();
            return;
        }
        // For example, class "c1" on the bxq tab loading its second page sends
        // {"data":{"classID":"c1","timeType":3,"acadtermID":term},"pageIndex":2,"pageSize":6}.
        params2.put("classID", mPopClassId);        //班级
        params2.put("timeType", mTimeType);         //时间
        params2.put("acadtermID", mAcadtermID);      //学期Id

        parms.put("data", params2);
        parms.put("pageIndex", mPageIndex);
        parms.put("pageSize", mPageSize);

        HttpUtil.postData(HttpUrls.GET_PROJECTLIST, parms, new Callback<WuNaiBean2>() {
            @Override
            public void onSuccess(Response<WuNaiBean2> response) {
                // The whole response is serialized and logged in slices of 19994 characters; a
                // 45000-character string is logged as 19994, 19994 and then the last 5012.
                String data = new Gson().toJson(response);
                while (data.length() > 19994) {
                    Log.e("youni2", data.substring(0, 19994));
                    data = data.substring(19994);
                }
                Log.e("youni2", data);
                // The null check on qwTxt2 covers a callback that arrives after the ButterKnife
                // bindings were released in onDestroy.
                if (response.getData() != null && qwTxt2 != null) {
                    if (!TextUtils.isEmpty(response.getData().getTotalCount() + "")) {
                        // The summary line combines the total project count with the response's
                        // msg field.
                        qwTxt2.setText("作业共" + response.getData().getTotalCount() + "次, " + response.getData().getMsg() + "份");
                    }
                    // Append mode: a non-empty page is added to the end, while an empty page marks
                    // the end of the data; the empty view is left as it was.
                    if (ifRefresh) {       //加载更多
                        if (response.getData().getItems().size() > 0) {
                            twolist.addAll(response.getData().getItems());
                        } else {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRefresh.setNoMoreData(true);
                        }
                    } else {
                        // Replace mode clears the list only when on page 1, and hands the same
                        // list back to the adapter before the new items are added.
                        if (mPageIndex == 1) {
                            twolist.clear();
                            mAdapter.setList(twolist);
                        }
                        // A non-empty result re-enables load-more and hides the empty view; an
                        // empty result shows the empty view and disables load-more.
                        if (response.getData().getItems().size() > 0) {
                            twolist.addAll(response.getData().getItems());
                            mRefresh.setNoMoreData(false);
                            emptyView_two.setVisibility(View.GONE);
                        } else {
                            mRefresh.finishLoadMoreWithNoMoreData();
                            mRefresh.setNoMoreData(true);
                            emptyView_two.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Log.d("youni5", "OneFragment-onFailure: " + e);
                // Only a failed load-more is rolled back. If loading page 3 fails, the index
                // returns to 2, so the next load-more requests page 3 again.
                if (ifRefresh && mPageIndex > 1) {
                    mPageIndex--;
                }
                // Both finish calls run, because the failed request may have come from either a
                // refresh or a load-more gesture.
                if (mRefresh != null) {
                    mRefresh.finishRefresh();
                    mRefresh.finishLoadMore();
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                TeacherLoading.dismiss();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                TeacherLoading.dismiss();
            }

        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("wudi", "TwoFragment--onDestroy: ");
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("shenme", "two onResume: ");
        // Closes any open delete bar and reloads from page 1 unless a refresh is still running; on
        // first display this follows the load already started in onCreateView.
        currentPositionTwo = -1;

        if (!mRefresh.isRefreshing()) {
            onRefresh(mRefresh);
        }

        // The root view must be focusable and focused for its OnKeyListener to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                //监听到返回按钮点击事件
                Log.d("shenme", "two onResume:判断用户点击了手机自带的返回键 ");
                Log.d("wudi", "two onResume:判断用户点击了手机自带的返回键 ");

                // refListener is called without a null check, so setRefListener must be called
                // before the back key or the backRel tap can occur.
                refListener.onRe("123");

            }
            // Returning true consumes every key event delivered to this view, not only back
            // presses.
            return true;
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("wudi", "onConfigurationChanged: " + newConfig);


    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("wudi", "TwoFragment--onStop: ");

        // Clearing the rows on stop leaves the list empty until the onResume reload fills it
        // again.
        if (mAdapter != null) {
            Log.d("shenme", "onDestroyView: in");
            twolist.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("wudi", "TwoFragment--onDestroyView: ");
    }

    public int getPxByDp(float mdp) {
        float density = this.getResources().getDisplayMetrics().density;//获取屏幕密度
        // The cast truncates; 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return (int) (mdp * density);
    }

    private void showPop() {
        // A new PopupWindow and a new adapter are built on every call; the window is dp137 wide
        // and is shown below backRel, offset by the dp11 dimension.
        mPopupWindow = new PopupWindow(getContext());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Log.d("shenme", "onDismiss: ");
            }
        });
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.popup_two, null);
        //设置整个PopupWindow的View
        mPopupWindow.setContentView(popView);
        //获取popupwindow展示View
        View contentView = mPopupWindow.getContentView();
        popRv = contentView.findViewById(R.id.popRv);

        //添加数据
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        popRv.setLayoutManager(layoutManager);

        // The adapter receives the currently selected class name, or a fixed default name when
        // none is set.
        if (TextUtils.isEmpty(HomeActivity_ys.mOneClassName)) {
            popAdapter = new PopAdapter(popList, "八年级1班");
        } else {
            popAdapter = new PopAdapter(popList, HomeActivity_ys.mOneClassName);
        }


        popAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The selected class id and name are both written back to HomeActivity_ys.
                mPopClassId = popList.get(position).getClassID();
                HomeActivity_ys.mOneClassID = mPopClassId;
                HomeActivity_ys.mOneClassName = popList.get(position).getClassName();
                bjTxt.setText(HomeActivity_ys.mOneClassName);
                Log.d("youni1", "onItemClick: " + mPopClassId + "--");

                mPopupWindow.dismiss();

                Log.d("wudiq", "onItemClick2: " + HomeActivity_ys.isbxq);

                // When isbxq is set and the chosen class is the default class captured in
                // onCreate, the bz tab (type 1) is selected; otherwise the bxq tab (type 3) is.
                // changView then reloads using the new class id.
                if (HomeActivity_ys.isbxq) {
                    if (HomeActivity_ys.mOneClassName.equals(morenbanjiStr)) {
                        changView(true, false, false, false);
                    } else {
                        changView(false, false, true, false);
                    }
                } else {
                    changView(false, false, true, false);
                }

            }
        });
        popRv.setAdapter(popAdapter);

        float popuWidth = getResources().getDimension(R.dimen.dp137); //自定义Pop宽度

        mPopupWindow.setWidth((int) popuWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景颜色，
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // With focus, outside touches and a transparent background set, a tap outside the popup
        // closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);//可以点击外部取消，
        float dx = getResources().getDimension(R.dimen.dp11);
        mPopupWindow.showAsDropDown(backRel, 0, (int) dx);

    }


    @OnClick({R.id.backRel, R.id.bzTxt, R.id.byTxt, R.id.bxqTxt, R.id.qbTxt, R.id.bjTxt, R.id.emptyView_two})
    public void onClick(View view) {
        Log.d("wudi", "onClick: " + mRefresh.isLoading());
        Log.d("wudi", "onClick: " + mRefresh.isRefreshing());
        // Clicks are dropped while a load-more is running or when Check.isFastClickTime(500)
        // returns false; the non-short-circuit | makes the click-time check run on every click,
        // even while loading.
        if (mRefresh.isLoading() | !Check.isFastClickTime(500)) {

            return;
        }
        switch (view.getId()) {
            case R.id.backRel:
                refListener.onRe("123");


                break;
            case R.id.bjTxt:
                showPop();

                break;
            case R.id.bzTxt:

                changView(true, false, false, false);

                break;
            case R.id.byTxt:

                changView(false, true, false, false);

                break;
            case R.id.bxqTxt:

                changView(false, false, true, false);

                break;
            case R.id.qbTxt:

                changView(false, false, false, true);

                break;
            // The empty-state view opens SetHomeworkHomeActivity.
            case R.id.emptyView_two:
                Intent intent = new Intent(getContext(), SetHomeworkHomeActivity.class);
                startActivity(intent);
                break;

        }

    }

    // 改变显示
    private void changView(Boolean bz, Boolean by, Boolean bxq, Boolean qb) {

        // Each flag sets its tab's background, and the last true flag decides mTimeType; every
        // caller passes exactly one true. For example, (false, true, false, false) highlights
        // byTxt, sets mTimeType to 2, and the onRefresh call at the end reloads page 1.
        if (bz) {
            mTimeType = 1;
            bzTxt.setBackgroundResource(R.drawable.bg_gw11);

        } else {
            bzTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (by) {
            mTimeType = 2;
            byTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            byTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (bxq) {
            mTimeType = 3;
            bxqTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            bxqTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (qb) {
            mTimeType = 4;
            qbTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            qbTxt.setBackgroundResource(R.drawable.bg_gw12);
        }
        onRefresh(mRefresh);
    }

    private void bxq_changView(Boolean bz, Boolean by, Boolean bxq, Boolean qb) {

        // Same highlighting and mTimeType logic as changView but without a reload, because
        // onCreateView starts its own refresh right afterwards.
        if (bz) {
            mTimeType = 1;
            bzTxt.setBackgroundResource(R.drawable.bg_gw11);

        } else {
            bzTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (by) {
            mTimeType = 2;
            byTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            byTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (bxq) {
            mTimeType = 3;
            bxqTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            bxqTxt.setBackgroundResource(R.drawable.bg_gw12);
        }

        if (qb) {
            mTimeType = 4;
            qbTxt.setBackgroundResource(R.drawable.bg_gw11);
        } else {
            qbTxt.setBackgroundResource(R.drawable.bg_gw12);
        }
    }

    /**
     * The row at pos is captured when delete is tapped and removed when the response arrives.
     */
    private void deletePost(int pos) {
        TeacherLoading.show(getContext());
        // The row is kept as an object and later removed by object, not by index, so a reload
        // during the request cannot remove a different row; if the item is gone by then, remove
        // changes nothing.
        final WuNaiBean_small item = twolist.get(pos);
        Map<String, Object> parms = new HashMap<>();
        Map<String, Object> params2 = new HashMap<>();

        // The body is {data:{id,classGroupIDs}} taken from the tapped row.
        params2.put("id", twolist.get(pos).getId());
        params2.put("classGroupIDs", twolist.get(pos).getClassGroupIDs());

        parms.put("data", params2);

        HttpUtil.postData(HttpUrls.DELET_PROJECT, parms, new Callback<WuNaiBean>() {
            @Override
            public void onSuccess(Response<WuNaiBean> response) {
                // Closing the open bar before the removal keeps the stale position from being
                // shown on the row that moves into its slot.
                currentPositionTwo = -1;
                // Removes the captured row; it is gone locally only after the server call succeeds.
                twolist.remove(item);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure the row stays in place and currentPositionTwo is unchanged, so its
                // delete bar stays open; the loading dialog is closed in onComplete.
                super.onFailure(e);
                Log.d("youni2", "OneFragment-onFailure: " + e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                TeacherLoading.dismiss();
            }

        });


    }


    /**
     * The fragment reports the back key and the backRel tap by calling onRe("123").
     */
    public interface TiaoListener {
        void onRe(String str);
    }


}
