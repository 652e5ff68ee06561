/*
 * Lets a user search for a school or pick one from a recommended list, then records the chosen
 * school and closes. The static start overloads all funnel into one launcher, which picks the
 * portrait or landscape subclass from the splash orientation. On creation the views are bound, the
 * presenter is asked for recommendations, and a text watcher is attached so that each edit queries
 * the presenter for matching schools. Results come back through the ISearchBarView callbacks,
 * which swap between three panels: recommendations, search results and a not-found panel. Picking
 * a school in either list saves it to shared preferences and the tenant code, posts it on the
 * default EventBus, and finishes.
 */
package com.ralrivel.smartstudy.student.modules.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.home.adapter.RecommendAdapter;
import com.ralrivel.smartstudy.student.modules.home.adapter.SchoolListAdapter;
import com.ralrivel.smartstudy.student.modules.home.bean.RecommendSchoolEntity;
import com.ralrivel.smartstudy.student.modules.home.presenter.ISearchBarPresenter;
import com.ralrivel.smartstudy.student.modules.home.presenter.SearchBarPresenter;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;

import org.greenrobot.eventbus.EventBus;

public class SearchBarActivity extends BaseActivity<ISearchBarView,ISearchBarPresenter> implements ISearchBarView {

    /**
     * 布局文件
     */
    private ConstraintLayout mConSearchBar;
    private ImageView mIvSearchBar;
    private EditText mEtSearchBar;
    private ImageView mIvSearchClear;
    private TextView mEdCancel;
    private RecyclerView mRecSchoolList;
    private ConstraintLayout mConNotSearch;
    private ImageView mIvNotImg;
    private ConstraintLayout mConRecommendSchool;
    private TextView mTvRecommend;
    private RecyclerView mRecRecommendItem;

    /**
     * Every start overload ends in the Map-based version, so launch flags and extras are set in
     * one place.
     */
    public static void start(Context context) {
        start(context,false);
    }

    public static void start(Context context, boolean newTask) {
        start(context,newTask,(Map<String, String>) null);
    }

    public static void start(Context context, String from) {
        start(context,false,from);
    }

    /**
     * The "from" key is always added, even when from is null.
     */
    public static void start(Context context, boolean newTask, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("from", from);
        start(context,newTask,params);
    }

    public static void start(Context context, boolean newTask, Map<String, String> extras) {
        Intent intent;
        // Only LANDSCAPE and SENSOR_LANDSCAPE choose SearchBarLand; every other orientation value,
        // including unspecified, opens SearchBarPort.
        int orientation = TeacherContext.getInstance().getSplashOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE != orientation) {
            intent = new Intent(context, SearchBarPort.class);
        } else {
            intent = new Intent(context, SearchBarLand.class);
        }
        // A context that is not an Activity has no task to join, so the new-task flag is required
        // there; an explicit newTask request also clears the existing task.
        if (!(context instanceof Activity) || newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (extras != null) {
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }
        // This extra is added after the caller's extras, so it overwrites a caller value under the
        // same key.
        intent.putExtra("startFromLoginActivity",true);
        context.startActivity(intent);
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bar);
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this,true);

    }

    @Override
    protected ISearchBarPresenter createPresenter() {
        return new SearchBarPresenter(this,this);
    }

    /**
     * Views must be looked up before initData and initListener run, because the text watcher and
     * the click handlers dereference these fields.
     */
    @Override
    protected void initView(View view) {
        mConSearchBar = findViewById(R.id.con_search_bar);

        mIvSearchBar = findViewById(R.id.iv_search_bar);

        mEtSearchBar = findViewById(R.id.et_search_bar);

        mIvSearchClear = findViewById(R.id.iv_search_clear);

        mEdCancel = findViewById(R.id.ed_cancel);

        mRecSchoolList = findViewById(R.id.rec_school_list);

        mConNotSearch = findViewById(R.id.con_not_search);

        mIvNotImg = findViewById(R.id.iv_not_img);

        mConRecommendSchool = findViewById(R.id.con_recommend_school);

        mTvRecommend = findViewById(R.id.tv_recommend);

        mRecRecommendItem = findViewById(R.id.rec_recommend_item);

        initData();
        initListener();
    }


    private void initListener() {
        mEdCancel.setOnClickListener(v->{
            finish();
        });


        // Setting empty text fires the TextChange watcher, which restores the recommendation panel
        // and hides this button.
        mIvSearchClear.setOnClickListener(v->{
            mEtSearchBar.setText("");
        });
    }



    /**
     * The "is_start" flag is reset here and again on every non-empty search.
     */
    private void initData() {
        SharedPreference.get().putBoolean("is_start", false);
        // The answer arrives later through onRecommendList or onFail, so the recommendation panel
        // is not shown until then.
        getPresenter().getRecommend();
        TextChange e = new TextChange();
        mEtSearchBar.addTextChangedListener(e);
    }

    /**
     * Each call builds a new FlexboxLayoutManager and adapter, replacing any earlier list; the
     * flexbox layout lets the school chips wrap across rows.
     */
    @Override
    public void onRecommendList(List<RecommendSchoolEntity> recommend) {
        mConRecommendSchool.setVisibility(View.VISIBLE);
        FlexboxLayoutManager f = new FlexboxLayoutManager(SearchBarActivity.this);
        mRecRecommendItem.setLayoutManager(f);
        RecommendAdapter adapter = new RecommendAdapter(recommend, this);
        adapter.notifyDataSetChanged();
        mRecRecommendItem.setAdapter(adapter);
        adapter.setListener((position, data) -> {
            // The map posted to subscribers carries the school name, the school code and a
            // "SearchBarActivity" marker so that receivers can tell where the choice came from.
            Map<String,Object> intent = new HashMap<String , Object>();
            intent.put("schoolName",((RecommendSchoolEntity) data.get(position)).getSchoolName());
            intent.put("schoolCode",((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            intent.put("schoolType","SearchBarActivity");
            // Both keys are removed before being written again, and the same code becomes the
            // tenant code, so the preferences and TeacherContext agree on the selected school.
            SharedPreference.get().remove("schoolName");
            SharedPreference.get().remove("schoolCode");
            SharedPreference.get().putString("schoolName", ((RecommendSchoolEntity) data.get(position)).getSchoolName());
            SharedPreference.get().putString("schoolCode", ((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            TeacherContext.getInstance().setTenantcode(((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            SharedPreference.get().putBoolean("ifFirstUse",true);

            // Subscribers receive the map before finish, so they can act on the selection while
            // this screen closes.
            EventBus.getDefault().post(intent);
            finish();
        });
    }

    /**
     * The not-found panel replaces the recommendation title, the recommendation panel and the
     * result list, so exactly this one panel stays visible.
     */
    @Override
    public void onFail() {
        mTvRecommend.setVisibility(View.GONE);
        mRecSchoolList.setVisibility(View.GONE);
        mConNotSearch.setVisibility(View.VISIBLE);
        mConRecommendSchool.setVisibility(View.GONE);
    }

    /**
     * Shows the result list and hides both other panels; each result set replaces the previous
     * adapter.
     */
    @Override
    public void onSuccessSchoolList(List<RecommendSchoolEntity> list) {
        mRecSchoolList.setVisibility(View.VISIBLE);
        mConNotSearch.setVisibility(View.GONE);
        mConRecommendSchool.setVisibility(View.GONE);
        mRecSchoolList.setLayoutManager(new LinearLayoutManager(this));
        SchoolListAdapter adapter = new SchoolListAdapter(this, list);
        adapter.notifyDataSetChanged();
        mRecSchoolList.setAdapter(adapter);
        // Selection is handled as in onRecommendList, except that the tenant code is set before
        // the preferences are written.
        adapter.setListener((position, data) -> {
            Map<String, Object> intent = new HashMap<String , Object>();
            intent.put("schoolName", ((RecommendSchoolEntity) data.get(position)).getSchoolName());
            intent.put("schoolCode", ((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            intent.put("schoolType", "SearchBarActivity");
            TeacherContext.getInstance().setTenantcode(((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            SharedPreference.get().remove("schoolName");
            SharedPreference.get().remove("schoolCode");
            SharedPreference.get().putString("schoolName", ((RecommendSchoolEntity) data.get(position)).getSchoolName());
            SharedPreference.get().putString("schoolCode", ((RecommendSchoolEntity) data.get(position)).getSchoolCode());
            SharedPreference.get().putBoolean("ifFirstUse",true);
            EventBus.getDefault().post(intent);
            finish();
        });
    }

    @Override
    protected ISearchBarView createView() {

        return this;
    }


    /**
     * Keeps the clear button and the panels in step with the search text, and starts a school
     * search on every non-empty edit.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reading the field rather than s gives the full current text, so a length of zero
            // means the box is now empty.
            Editable text = mEtSearchBar.getText();
            if (text.length() == 0) {
                mRecSchoolList.setVisibility(View.GONE);
                // An empty box returns to the recommendation panel and hides any earlier results
                // or not-found panel.
                mConRecommendSchool.setVisibility(View.VISIBLE);
                mConNotSearch.setVisibility(View.GONE);
                mIvSearchClear.setVisibility(View.GONE);
            } else {
                mIvSearchClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            Editable text = mEtSearchBar.getText();
            if (text.length() != 0) {
                mIvSearchClear.setVisibility(View.VISIBLE);
                SharedPreference.get().putBoolean("is_start", false);
                // A request is sent for every change, so typing "abc" one letter at a time queries
                // "a", "ab" and "abc" in turn.
                getPresenter().getSchoolList(text.toString());
            } else {
                mIvSearchClear.setVisibility(View.GONE);
            }
        }
    }
}
