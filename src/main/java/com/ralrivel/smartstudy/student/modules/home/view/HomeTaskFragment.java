/*
 * Drives the student home task screen: a tab strip of areas above a pager of list pages, plus
 * three filter drop-downs for task type, completion status and mastery degree. The fragment asks
 * the host MainActivity's presenter for area and filter data, and the replies arrive through
 * EventBus in onEvent. onEvent builds the popups and, for the area list, the tabs and pages.
 * Choosing a tab or a filter item stores the choice in a field and requests page 1 of the task
 * list with the current area id and all three filters. The host must be MainActivity, because
 * every presenter call casts getActivity() to it.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.student.MainActivity;
import com.ralrivel.smartstudy.student.modules.home.adapter.GridViewAdapter;
import com.ralrivel.smartstudy.student.modules.home.bean.SubjectModel;
import com.ralrivel.smartstudy.student.modules.home.common.GalleryBean;
import com.ralrivel.smartstudy.student.modules.home.common.ListPopWindow;
import com.ralrivel.smartstudy.student.modules.home.common.MyTabLayout;
import com.ralrivel.smartstudy.student.modules.home.vo.EventBusVo;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/*
 *模块: 首页作业主fragment
 */
public class HomeTaskFragment extends Fragment implements GridViewAdapter.OnPopItemSelectedListener {
    /**
     * Tab labels and their matching area ids, filled together from the OAreaList data so that
     * index i in both arrays belongs to the same area. Both stay empty until that data arrives.
     */
    private String[] mTitles = {};
    private String[] mTags = {};
    /**
     * Page fragments handed to the pager adapter. initData rebuilds this list from mFragment on
     * each call, so its size sets the page count.
     */
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment[] mFragment = {};

    @BindView(R.id.btn_type_task)
    LinearLayout btnTypeTask;
    @BindView(R.id.btn_type_status)
    LinearLayout btnTypeStatus;
    @BindView(R.id.btn_type_know)
    LinearLayout btnTypeKnow;
    @BindView(R.id.iv_type_task)
    ImageView ivTypeTask;
    @BindView(R.id.iv_type_status)
    ImageView ivTypeStatus;
    @BindView(R.id.iv_type_know)
    ImageView ivTypeKnow;
    @BindView(R.id.txt_type_task)
    TextView txtTypeTask;
    @BindView(R.id.txt_type_status)
    TextView txtTypeStatus;
    @BindView(R.id.txt_type_know)
    TextView txtTypeKnow;
    @BindView(R.id.tab_task)
    MyTabLayout tabTask;
    @BindView(R.id.vp_task_list)
    ViewPager vpTaskList;
    @BindView(R.id.ll_select)
    RelativeLayout llSelect;
    @BindView(R.id.txt_count)
    TextView txtCount;
    @BindView(R.id.cl_is_login)
    ConstraintLayout clIsLogin;
    @BindView(R.id.cl_is_no_login)
    LinearLayout clIsNoLogin;
    @BindView(R.id.btn_to_login)
    Button btnToLogin;

    /**
     * 作业类型弹窗
     */
    private ListPopWindow mTaskListPopWindow;
    private List<GalleryBean> mTaskList;

    /**
     * 作业状态弹窗
     */
    private ListPopWindow mStatusListPopWindow;
    private List<GalleryBean> mStatusList;

    /**
     * 掌握程度弹窗
     */
    private ListPopWindow mKnowListPopWindow;
    private List<GalleryBean> mKnowList;

    /**
     * The three filter values stay null until the user picks from the matching popup, and every
     * getTaskList call passes them as they are. Picking 不限 stores "-1".
     */
    private String projectCategoryID;//作业类型ID
    private String completionStatus;//作业完成状态
    private String masterDegree;//掌握程度
    /**
     * Set from the selected tab's tag, so a task list request made from a filter popup targets the
     * area currently shown.
     */
    private String mFinalAreaId;//当前选中标签的ID
    /**
     * Captured in onCreateView before any selection changes the text, so choosing 不限 in the
     * mastery popup can restore the layout's own label.
     */
    private CharSequence mKnowLabel;//掌握程度按钮的初始文字
    int checkCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, from onCreate to onDestroy, so that
        // onEvent receives the replies the requests below lead to.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stu_fragment_home_task, container, false);
        ButterKnife.bind(this, view);
        mKnowLabel = txtTypeKnow.getText();

        initView();

        return view;
    }

    private void initView() {
        // Shows either the logged-in content or the login prompt. onEvent calls this method again
        // after a loginSuccess event, which also repeats every data request made below.
        if (TeacherContext.getInstance().isLogin()) {
            clIsLogin.setVisibility(View.VISIBLE);
            clIsNoLogin.setVisibility(View.GONE);
        } else {
            clIsLogin.setVisibility(View.GONE);
            clIsNoLogin.setVisibility(View.VISIBLE);
        }

        btnToLogin.setOnClickListener(v -> LoginActivity.start(getActivity()));

        ((MainActivity) getActivity()).getPresenter().getStatusType("");

        // The popups exist only after their replies arrive, so until then the filter buttons do
        // nothing.
        initDialog();
    }

    private void initDialog() {
        // Runs the two getStatusType requests off the main thread, one after the other. onEvent
        // handles their results under the getStatusType title, while the category list comes back
        // as refreshSubjectColumn with adType ProjectCategoryList.
        new RequestTask().execute("CompletionStatus", "MasterDegree");
        ((MainActivity) getActivity()).getPresenter().getSubjectList("ProjectCategoryList");
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void initData() {
        // Builds one tab and one HomeTaskItemFragment per area title, so the tabs, the pages and
        // mTitles all share one length.
        mFragment = new Fragment[mTitles.length];

        for (int i = 0; i < mTitles.length; i++) {
            tabTask.addTab(tabTask.newTab().setCustomView(R.layout.stu_home_top_item));
            mFragment[i] = new HomeTaskItemFragment();
        }
        mFragments.clear();
        mFragments.addAll(Arrays.asList(mFragment));

        // FragmentAdapter takes its pages from mFragments and its titles from mTitles, and the tab
        // strip is then tied to the pager.
        vpTaskList.setAdapter(new FragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        tabTask.setupWithViewPager(vpTaskList, false);

        // Tags are assigned by position from mTags, which assumes the tab count equals the number
        // of area ids. Tab selection later reads this tag as the area id.
        for (int i = 0; i < tabTask.getTabCount(); i++) {
            tabTask.getTabAt(i).setTag(mTags[i]);
        }

        // Tab 0 is styled and loaded by hand because the selection listener is only attached
        // further down. With no area entry, nothing more is set up.
        TabLayout.Tab mTab = tabTask.getTabAt(0);
        if (mTab == null) {
            return;
        }
        // 主下标的字体变大
        if (mTab.getCustomView() == null) {
            // A tab may lack a custom view at this point, so one is created before its text view
            // is looked up. The listeners below do the same.
            mTab.setCustomView(R.layout.stu_home_top_item);
        }
        TextView textView = mTab.getCustomView().findViewById(R.id.text1);
        // Styles tab 0 as selected, moves the pager to it and copies the tab's title into the
        // custom text view.
        textView.setTextAppearance(getActivity(), R.style.tab_style_select_task);
        vpTaskList.setCurrentItem(mTab.getPosition(), true);
        textView.setText(mTab.getText());

        // Loads page 1 for the first area with whatever filters are already set. On first load all
        // three filters are null.
        if (mTab.getTag() != null) {
            String id = mTab.getTag().toString().trim();
            mFinalAreaId = id;
            ((MainActivity) getActivity()).getPresenter().getTaskList(1, id, projectCategoryID, completionStatus, masterDegree);
        }

        // The selected tab gets the enlarged style and triggers a reload of page 1 for its area.
        // The tab that loses selection gets the normal style back.
        tabTask.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            // 选中 放大
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.stu_home_top_item);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setTextAppearance(getActivity(), R.style.tab_style_select_task);

                // A tab without a tag leaves mFinalAreaId unchanged and requests nothing, but the
                // pager still moves to it.
                if (tab.getTag() != null) {
                    String id = tab.getTag().toString().trim();
                    mFinalAreaId = id;
                    ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
                }

                vpTaskList.setCurrentItem(tab.getPosition(), true);
                textView.setText(tab.getText());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.stu_home_top_item);
                }
                TextView textView = tab.getCustomView().findViewById(R.id.text1);
                textView.setText(tab.getText());
                textView.setTextAppearance(getActivity(), R.style.tab_style_normal_task);

            }

            // 再次选中,暂时不去管他
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpTaskList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator following the pager during a swipe.
                tabTask.setScrollPosition(position, positionOffset, true, true);
            }

            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onPageSelected(int position) {
                // After a swipe, select() runs onTabSelected, which reloads the list for the new
                // area. When the change began with a tab click, that tab is already selected, so
                // select() reaches only the empty onTabReselected and no second request is sent.
                // The task-type and status buttons return to the unselected background, but the
                // stored filter values are kept and still sent.
                tabTask.getTabAt(position).select();
                btnTypeTask.setBackground(getResources().getDrawable(R.drawable.task_list_type_round_unselect));
                btnTypeStatus.setBackground(getResources().getDrawable(R.drawable.task_list_type_round_unselect));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @OnClick({R.id.btn_type_task, R.id.btn_type_status, R.id.btn_type_know})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_type_task:// 作业类型
                if (mTaskListPopWindow == null) {
                    return;
                }
                if (mTaskListPopWindow.isShowing()) {
                    mTaskListPopWindow.dismiss();
                } else {
                    mTaskListPopWindow.showAsDropDown(llSelect);
                }
                break;

            case R.id.btn_type_status:// 作业状态
                if (mStatusListPopWindow == null) {
                    return;
                }
                if (mStatusListPopWindow.isShowing()) {
                    mStatusListPopWindow.dismiss();
                } else {
                    mStatusListPopWindow.showAsDropDown(llSelect);
                }

                break;

            case R.id.btn_type_know:// 掌握程度

                if (mKnowListPopWindow == null) {
                    return;
                }
                if (mKnowListPopWindow.isShowing()) {
                    mKnowListPopWindow.dismiss();
                } else {
                    mKnowListPopWindow.showAsDropDown(llSelect);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onEvent(EventBusVo vo) throws JSONException {
        // Events are told apart by their title, and each event runs only the branch for that
        // title.
        if ("loginSuccess".equals(vo.getTitle())) {
            initView();
        }

        if ("refreshSubjectColumn".equals(vo.getTitle())) {
            List<SubjectModel> subjectModels = vo.getSubjectModels();
            if ("OAreaList".equals(vo.getAdType())) {

            } else if ("ProjectCategoryList".equals(vo.getAdType())) {
                // The list starts with a 不限 entry whose id is "-1", followed by each category's
                // name and value. Building a new popup replaces any earlier one.
                mTaskList = new ArrayList<>();
                mTaskList.add(new GalleryBean("不限", "-1"));
                for (int i = 0; i < subjectModels.size(); i++) {
                    SubjectModel subjectModel = subjectModels.get(i);
                    String name = subjectModel.getName();
                    String value = subjectModel.getValue();
                    mTaskList.add(new GalleryBean(name, value));
                }
                mTaskListPopWindow = new ListPopWindow(getContext(), mTaskList, 3, "task", checkCount);
                mTaskListPopWindow.setPictureTitleView(btnTypeTask, ivTypeTask, txtTypeTask);
                mTaskListPopWindow.setOnItemSelectedListener(this);
            }

        }

        if ("refreshHomeTaskItem".equals(vo.getTitle())) {
            // 设置数字
            txtCount.setText(String.valueOf(vo.getCount()));
        }

        if ("getStatusType".equals(vo.getTitle())) {
            // Each option list is a list of maps, and every entry of every map becomes one option,
            // with the map key as the id and the map value as the text. For example, an entry with
            // key "k" and value "v" gives GalleryBean("v", "k").
            Map<String, List<Map<String, String>>> typeList = vo.getTypeList();
            Set<String> keySet1 = typeList.keySet();
            for (String string : keySet1) {
                if ("CompletionStatus".equals(string)) {
                    mStatusList = new ArrayList<>();
                    mStatusList.add(new GalleryBean("不限", "-1"));
                    List<Map<String, String>> list = typeList.get(string);
                    for (Map<String, String> numMap : list) {
                        Set<String> numKeySet = numMap.keySet();
                        for (String numKey : numKeySet) {
                            String value = numMap.get(numKey);
                            mStatusList.add(new GalleryBean(value, numKey));
                        }
                    }
                    mStatusListPopWindow = new ListPopWindow(getContext(), mStatusList, 4, "task", checkCount);
                    mStatusListPopWindow.setPictureTitleView(btnTypeStatus, ivTypeStatus, txtTypeStatus);
                    mStatusListPopWindow.setOnItemSelectedListener(this);
                } else if ("MasterDegree".equals(string)) {
                    mKnowList = new ArrayList<>();
                    mKnowList.add(new GalleryBean("不限", "-1"));
                    List<Map<String, String>> list = typeList.get(string);
                    for (Map<String, String> numMap : list) {
                        Set<String> numKeySet = numMap.keySet();
                        for (String numKey : numKeySet) {
                            String value = numMap.get(numKey);
                            mKnowList.add(new GalleryBean(value, numKey));
                        }
                    }
                    mKnowListPopWindow = new ListPopWindow(getContext(), mKnowList, 3, "task", checkCount);
                    mKnowListPopWindow.setPictureTitleView(btnTypeKnow, ivTypeKnow, txtTypeKnow);
                    mKnowListPopWindow.setOnItemSelectedListener(this);
                } else if ("OAreaList".equals(string)) {
                    List<Map<String, String>> list = typeList.get(string);

                    // The list of maps is written to JSON and read back as SubjectModel objects,
                    // which turns each map into a model whose name and value feed the tab titles
                    // and tags.
                    Gson gson = new Gson();
                    String json = gson.toJson(list);

                    // 创建TypeToken对象,指定要转换的类型
                    Type type = new TypeToken<List<SubjectModel>>() {
                    }.getType();
                    List<SubjectModel> modelList = GsonUtil.fromJson(json, type);

                    mTitles = new String[modelList.size()];
                    mTags = new String[modelList.size()];
                    for (int i = 0; i < modelList.size(); i++) {
                        mTitles[i] = modelList.get(i).getName();
                        mTags[i] = modelList.get(i).getValue();
                    }

                    // Builds the tabs and pages now that titles and tags exist, and tab 0 then
                    // loads its task list.
                    initData();
                }
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void popItemSelected(String popId, String title) {
        // The popup that is still showing tells which filter the chosen item belongs to. That
        // popup is dismissed, its button gets the selected background, and its label shows the
        // choice, or its default label for 不限.
        if (mTaskListPopWindow != null && mTaskListPopWindow.isShowing()) {
            mTaskListPopWindow.dismiss();
            btnTypeTask.setBackground(getResources().getDrawable(R.drawable.task_list_type_round_select));
            if (!title.equals("不限")) {
                txtTypeTask.setText(title);
            } else {
                txtTypeTask.setText("作业类型");
            }
            // For example, choosing 不限 stores "-1" and restores the label 作业类型. The request then
            // asks for page 1 with the current area and all three filters.
            projectCategoryID = popId;

            if ("-1".equals(popId)) {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            } else {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            }
        }
        if (mStatusListPopWindow != null && mStatusListPopWindow.isShowing()) {
            mStatusListPopWindow.dismiss();
            btnTypeStatus.setBackground(getResources().getDrawable(R.drawable.task_list_type_round_select));
            if (!title.equals("不限")) {
                txtTypeStatus.setText(title);
            } else {
                txtTypeStatus.setText("状态");
            }
            // Same flow for completion status, whose default label is 状态.
            completionStatus = popId;

            if ("-1".equals(popId)) {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            } else {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            }
        }
        if (mKnowListPopWindow != null && mKnowListPopWindow.isShowing()) {
            mKnowListPopWindow.dismiss();
            btnTypeKnow.setBackground(getResources().getDrawable(R.drawable.task_list_type_round_select));
            if (!title.equals("不限")) {
                txtTypeKnow.setText(title);
            } else {
                // Restores the text captured in onCreateView rather than a fixed string.
                txtTypeKnow.setText(mKnowLabel);
            }
            masterDegree = popId;
            if ("-1".equals(popId)) {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            } else {
                ((MainActivity) getActivity()).getPresenter().getTaskList(1, mFinalAreaId, projectCategoryID, completionStatus, masterDegree);
            }
        }

    }

    /**
     * Serves the area pages: titles come from mTitles, while items and the count come from
     * mFragments, and initData fills both to the same length.
     */
    class FragmentAdapter extends FragmentPagerAdapter{

        public FragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        //标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position){
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Issues each getStatusType request in argument order on a background thread and stops early
     * if cancelled. It returns an empty string and its callbacks add nothing, so results are seen
     * only through onEvent.
     */
    class RequestTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            for (String param : params) {
                ((MainActivity) getActivity()).getPresenter().getStatusType(param);
                // Checked after each request, so a cancel takes effect before the next request
                // starts.
                if (isCancelled())
                    break;
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }


}
