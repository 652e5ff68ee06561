/*
 * Lets a teacher pick which students of a class receive one layer of a layered homework task.
 * initView reads the task entity and layer index from the intent and gathers the students of every
 * other layer into a map whose students are shown as taken. If the entity already has a class id
 * it loads that class's groups and students at once; otherwise it loads the class list first, and
 * that callback loads the first class. Picks live in mStudentMap and mGroupMap, keyed by id with
 * JSON of the entity as value. Tapping a group rebuilds the student picks from the picked groups,
 * and tapping a student re-derives which groups match exactly. Save writes both maps back into the
 * layer item, posts EditLayeredStudentEvent and finishes.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskClassGroupAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskClassStudentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskClassTabAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.LookGroupStudentDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.EditLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ChooseClassStudentPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IChooseClassStudentPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskClassStudentsVO;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class ChooseClassStudentActivity extends BaseActivity<IChooseClassStudentView, IChooseClassStudentPresenter> implements IChooseClassStudentView {

    /**
     * Intent key for the index of the layer being edited; initView falls back to 0 when it is
     * absent.
     */
    public static final String LAYERED_POSITION = "LAYERED_POSITION"; // 当前分层位置
    /**
     * Intent key for the serializable TaskLayeredEntity; initView casts and uses it without a null
     * check, so the caller must always supply it.
     */
    public static final String TASK_LAYERED_ENTITY = "TASK_LAYERED_ENTITY"; // 分层信息实体


    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.rc_class_tab)
    RecyclerView mClassTabRcView;
    @BindView(R.id.rc_often_use)
    RecyclerView mOftenUseRcView;
    @BindView(R.id.rc_all_group)
    RecyclerView mAllGroupRcView;
    @BindView(R.id.rc_all_student)
    RecyclerView mStudentRcView;

    @BindView(R.id.space_scroll_view_empty)
    Space mEmptyView;   //占位空view

    @BindView(R.id.ll_often_use_tab)
    LinearLayout mOftenUseTab;
    @BindView(R.id.iv_often_use)
    ImageView mOftenUseIv;
    @BindView(R.id.tv_often_use_num)
    TextView mOftenUseNumTv;
    @BindView(R.id.ll_all_group_tab)
    LinearLayout mAllGroupTab;
    @BindView(R.id.iv_all_group)
    ImageView mAllGroupIv;
    @BindView(R.id.tv_all_group_num)
    TextView mAllGroupNumTv;
    @BindView(R.id.ll_all_student_tab)
    LinearLayout mAllStudentTab;
    @BindView(R.id.iv_all_student)
    ImageView mAllStudentIv;
    @BindView(R.id.tv_all_student_num)
    TextView mAllStudentNumTv;
    @BindView(R.id.iv_show_un_publish)
    ImageView mShowUnPublishIv; // 只展示未布置学生
    @BindView(R.id.iv_select_all_student)
    ImageView mSelectAllStudentIv; // 全选

    @BindView(R.id.tv_select_student_num)
    TextView mSelectStudentNumTv;
    @BindView(R.id.tv_save)
    TextView mSaveTv;

    private TaskClassTabAdapter mClassTabAdapter; //班级tab
    private List<TaskAllClassVO> mClassList; // 班级区域
    /**
     * Index into mClassList of the highlighted class tab; it stays 0 when the entity arrived with
     * a class id and no class list was loaded.
     */
    private int mSelectClassPosition;  //选中位置

    private TaskClassGroupAdapter mOftenUseAdapter; //常用小组
    private List<TaskClassGroupEntity> mOftenUseList; // 常用分组区域

    private TaskClassGroupAdapter mAllGroupAdapter; //所有小组
    private List<TaskClassGroupEntity> mAllGroupList; //所有分组区域


    private TaskClassStudentAdapter mStudentAdapter; //所有学生
    private List<TaskClassStudentEntity> mStudentList; //所有学生信息
    /**
     * Snapshot of the full student list taken when the "not yet assigned" filter is switched on
     * and copied back when it is switched off; null until the filter is first switched on.
     */
    private List<TaskClassStudentEntity> mCacheStudentList; //筛选前缓存的全部学生信息

    private Map<String, String> mStudentMap; //当前学生信息
    /**
     * Union of the student maps of all other layers, built once in initView; if an id appears in
     * two layers, the later layer's value wins.
     */
    private Map<String, String> mOtherStudentMap; //其他分层的学生信息，不能被选中布置
    /**
     * Group id mapped to the JSON of the group entity, including the studentMap that the success
     * callback fills in before any group can be tapped.
     */
    private Map<String, String> mGroupMap; //当前分组信息

    private TaskLayeredEntity mTaskLayeredEntity;
    private int mLayeredPosition;   //哪个分层


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the activity window to the full width and height before the layout is
        // inflated.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_choose_class_student);
    }

    @Override
    protected void initView(View contentView) {

        //获取传递的数据
        mLayeredPosition = getIntent().getIntExtra(LAYERED_POSITION, 0);
        // The layer item at mLayeredPosition must exist in getItemList(), or the lookups below
        // throw.
        mTaskLayeredEntity = (TaskLayeredEntity) getIntent().getSerializableExtra(TASK_LAYERED_ENTITY);

        // Reuses the layer's existing student and group maps when it has them, so reopening the
        // screen shows earlier picks; otherwise it starts from empty maps.
        if (mTaskLayeredEntity.getItemList().get(mLayeredPosition).getStudentMap() != null) {
            mStudentMap = mTaskLayeredEntity.getItemList().get(mLayeredPosition).getStudentMap();
        } else {
            mStudentMap = new HashMap<>();
        }

        if (mTaskLayeredEntity.getItemList().get(mLayeredPosition).getGroupMap() != null) {
            mGroupMap = mTaskLayeredEntity.getItemList().get(mLayeredPosition).getGroupMap();
        } else {
            mGroupMap = new HashMap<>();
        }

        // The title shows the layer number counted from one, so position 0 gives "分层1 发送学生".
        mTitleTv.setText("分层" + (mLayeredPosition + 1) + " 发送学生");

        // Skips the current layer and any layer without a student map, then copies each remaining
        // entry, so a student in layers 1 and 3 counts once as taken while layer 2 is being
        // edited.
        mOtherStudentMap = new HashMap<>();
        for (int i = 0; i < mTaskLayeredEntity.getItemList().size(); i++) {
            if (mLayeredPosition != i && mTaskLayeredEntity.getItemList().get(i).getStudentMap() != null) {
                // 获取其他分层的学生
                for (Map.Entry<String, String> entry : mTaskLayeredEntity.getItemList().get(i).getStudentMap().entrySet()) {
                    mOtherStudentMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // 班级
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ChooseClassStudentActivity.this);
        // Class tabs scroll horizontally in a single row.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mClassTabRcView.setLayoutManager(mLinearLayoutManager);

        // 常用小组
        mOftenUseRcView.setLayoutManager(new GridLayoutManager(ChooseClassStudentActivity.this, 5));
        // Turns off this list's nested scrolling, as is also done for the other two grids.
        mOftenUseRcView.setNestedScrollingEnabled(false);
        mOftenUseList = new ArrayList<>();
        mOftenUseAdapter = new TaskClassGroupAdapter(ChooseClassStudentActivity.this, mOftenUseList);
        mOftenUseAdapter.setGroupMap(mGroupMap);
        // A group tap toggles that group and then recomputes the whole student selection from the
        // picked groups, so students picked one by one are dropped. For example, with A {s1,s2}
        // and B {s2,s3} picked the selection is {s1,s2,s3}; unpicking B leaves {s1,s2}.
        mOftenUseAdapter.setOnTaskClassGroupSelectListener(new TaskClassGroupAdapter.OnTaskClassGroupSelectListener() {
            @Override
            public void onSelect(TaskClassGroupEntity item, int position, boolean isSelect) {
                if (isSelect) {
                    // The stored JSON includes the studentMap built in the success callback, which
                    // the loop below reads back after deserializing.
                    mGroupMap.put(item.getId(), GsonUtil.toJson(item));
                } else {
                    mGroupMap.remove(item.getId());
                }
                mOftenUseAdapter.setGroupMap(mGroupMap);
                mOftenUseAdapter.notifyDataSetChanged();
                // mAllGroupAdapter is assigned further down, but this code only runs on a tap,
                // after initView has finished. Both group adapters are refreshed because the same
                // group id can appear in both lists.
                mAllGroupAdapter.setGroupMap(mGroupMap);
                mAllGroupAdapter.notifyDataSetChanged();
                mStudentMap.clear();
                for (String s : mGroupMap.values()) {
                    TaskClassGroupEntity groupEntity = GsonUtil.fromJson(s, TaskClassGroupEntity.class);
                    mStudentMap.putAll(groupEntity.getStudentMap());
                }
                mStudentAdapter.setStudentMap(mStudentMap);
                mStudentAdapter.notifyDataSetChanged();
                checkUI();
            }

            @Override
            public void onLookStudent(TaskClassGroupEntity item, int position) {
                showLookGroupStudentDialog(item);
            }
        });
        mOftenUseRcView.setAdapter(mOftenUseAdapter);

        // 所有小组
        mAllGroupRcView.setLayoutManager(new GridLayoutManager(ChooseClassStudentActivity.this, 5));
        mAllGroupRcView.setNestedScrollingEnabled(false);
        mAllGroupList = new ArrayList<>();
        mAllGroupAdapter = new TaskClassGroupAdapter(ChooseClassStudentActivity.this, mAllGroupList);
        mAllGroupAdapter.setGroupMap(mGroupMap);
        // Same handling as the common-group listener, so a group picked in either list shows as
        // picked in both and drives the same student selection.
        mAllGroupAdapter.setOnTaskClassGroupSelectListener(new TaskClassGroupAdapter.OnTaskClassGroupSelectListener() {
            @Override
            public void onSelect(TaskClassGroupEntity item, int position, boolean isSelect) {
                if (isSelect) {
                    mGroupMap.put(item.getId(), GsonUtil.toJson(item));
                } else {
                    mGroupMap.remove(item.getId());
                }
                mOftenUseAdapter.setGroupMap(mGroupMap);
                mOftenUseAdapter.notifyDataSetChanged();
                mAllGroupAdapter.setGroupMap(mGroupMap);
                mAllGroupAdapter.notifyDataSetChanged();
                mStudentMap.clear();
                for (String s : mGroupMap.values()) {
                    TaskClassGroupEntity groupEntity = GsonUtil.fromJson(s, TaskClassGroupEntity.class);
                    mStudentMap.putAll(groupEntity.getStudentMap());
                }
                mStudentAdapter.setStudentMap(mStudentMap);
                mStudentAdapter.notifyDataSetChanged();
                checkUI();
            }

            @Override
            public void onLookStudent(TaskClassGroupEntity item, int position) {
                showLookGroupStudentDialog(item);
            }
        });
        mAllGroupRcView.setAdapter(mAllGroupAdapter);

        // 所有学生
        mStudentRcView.setLayoutManager(new GridLayoutManager(ChooseClassStudentActivity.this, 8));
        mStudentRcView.setNestedScrollingEnabled(false);
        mStudentList = new ArrayList<>();
        mStudentAdapter = new TaskClassStudentAdapter(ChooseClassStudentActivity.this, mStudentList);
        mStudentAdapter.setStudentMap(mStudentMap);
        mStudentAdapter.setOtherStudentMap(mOtherStudentMap);
        // A student tap toggles that one student. A group in mAllGroupList is then marked picked
        // only if its student map equals the whole selection. With group A {s1,s2}, picking s1 and
        // then s2 marks A; also picking s3 unmarks it again.
        mStudentAdapter.setOnTaskClassStudentSelectListener(new TaskClassStudentAdapter.OnTaskClassStudentSelectListener() {
            @Override
            public void onSelect(TaskClassStudentEntity item, int position, boolean isSelect) {
                if (isSelect) {
                    mStudentMap.put(item.getId(), GsonUtil.toJson(item));
                } else {
                    mStudentMap.remove(item.getId());
                }
                mStudentAdapter.setStudentMap(mStudentMap);
                mStudentAdapter.notifyDataSetChanged();
                for (int i = 0; i < mAllGroupList.size(); i++) {
                    // Map.equals compares both ids and JSON values, so a match needs the same
                    // serialized student data on both sides. Common groups become marked only
                    // through a group with the same id in mAllGroupList.
                    if (mStudentMap.equals(mAllGroupList.get(i).getStudentMap())) {
                        mGroupMap.put(mAllGroupList.get(i).getId(), GsonUtil.toJson(mAllGroupList.get(i)));
                    } else {
                        mGroupMap.remove(mAllGroupList.get(i).getId());
                    }
                }
                mOftenUseAdapter.setGroupMap(mGroupMap);
                mOftenUseAdapter.notifyDataSetChanged();
                mAllGroupAdapter.setGroupMap(mGroupMap);
                mAllGroupAdapter.notifyDataSetChanged();
                checkUI();
            }
        });
        mStudentRcView.setAdapter(mStudentAdapter);

        // Shows the count of any selection carried over from the entity before the class data
        // arrives.
        checkUI();

        mClassList = new ArrayList<>();

        // The loading indicator opened here is closed in each success and error callback, or in
        // the class-list callback when there is no class to load.
        showLoading();
        // 获取班级学生数据
        if (!TextUtils.isEmpty(mTaskLayeredEntity.getClassId())) {
            mClassTabRcView.setVisibility(View.GONE);
            getPresenter().getClassAllStudentAndGroup(mTaskLayeredEntity.getClassId(), mTaskLayeredEntity.getId());
        } else {
            mClassTabRcView.setVisibility(View.VISIBLE);
            getPresenter().getAdministerClassList();
        }
    }

    @OnClick({R.id.ib_close, R.id.iv_close})
    void onCloseClicked(View view){
        finish();
    }

    @OnClick(R.id.ll_often_use_tab)
    void onOftenUseClicked(View view){
        // Collapses or expands the common-group grid and flips the arrow icon to match; the next
        // two handlers do the same for their sections.
        if(mOftenUseRcView.getVisibility() == View.VISIBLE){
            mOftenUseRcView.setVisibility(View.GONE);
            mOftenUseIv.setImageResource(R.drawable.ic_gray_triangle_down);
        }else{
            mOftenUseRcView.setVisibility(View.VISIBLE);
            mOftenUseIv.setImageResource(R.drawable.ic_gray_triangle_up);
        }
    }

    @OnClick(R.id.ll_all_group_tab)
    void onAllGroupClicked(View view){
        if(mAllGroupRcView.getVisibility() == View.VISIBLE){
            mAllGroupRcView.setVisibility(View.GONE);
            mAllGroupIv.setImageResource(R.drawable.ic_gray_triangle_down);
        }else{
            mAllGroupRcView.setVisibility(View.VISIBLE);
            mAllGroupIv.setImageResource(R.drawable.ic_gray_triangle_up);
        }
    }

    @OnClick(R.id.ll_all_student_tab)
    void onAllStudentClicked(View view){
        if(mStudentRcView.getVisibility() == View.VISIBLE){
            mStudentRcView.setVisibility(View.GONE);
            mAllStudentIv.setImageResource(R.drawable.ic_gray_triangle_down);
        }else{
            mStudentRcView.setVisibility(View.VISIBLE);
            mAllStudentIv.setImageResource(R.drawable.ic_gray_triangle_up);
        }
    }

    @OnClick(R.id.tv_show_un_publish)
    void onShowUnPublishClicked(View view){
        // Turning the filter on copies the current list into the cache and keeps only students not
        // claimed by another layer. Turning it off restores the cache. The success callback clears
        // the list and resets this icon but does not touch the cache.
        mShowUnPublishIv.setSelected(!mShowUnPublishIv.isSelected());
        if(mShowUnPublishIv.isSelected()){
            //展示所有未布置任务的学生
            mCacheStudentList = new ArrayList<>();
            mCacheStudentList.addAll(mStudentList);
            mStudentList.clear();
            for (int i = 0; i < mCacheStudentList.size(); i++) {
                if (mOtherStudentMap != null) {
                    if (!mOtherStudentMap.containsKey(mCacheStudentList.get(i).getId())) {
                        mStudentList.add(mCacheStudentList.get(i));
                    }
                } else {
                    mStudentList.add(mCacheStudentList.get(i));
                }
            }
        }else{
            mStudentList.clear();
            mStudentList.addAll(mCacheStudentList);
        }
        mStudentAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_select_all_student)
    void onSelectAllStudentClicked(View view){
        // Select-all adds every student in the visible list that no other layer owns, so with the
        // filter on only the filtered students are added. Deselect-all clears the whole selection,
        // including students hidden by the filter.
        mSelectAllStudentIv.setSelected(!mSelectAllStudentIv.isSelected());
        if(mSelectAllStudentIv.isSelected()){
            //全选
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mOtherStudentMap != null) {
                    if (!mOtherStudentMap.containsKey(mStudentList.get(i).getId())) {
                        mStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
                    }
                } else {
                    mStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
                }
            }
        }else{
            //全不选
            mStudentMap.clear();
        }

        mStudentAdapter.setStudentMap(mStudentMap);
        mStudentAdapter.notifyDataSetChanged();
        // Re-derives the picked groups with the same exact-match rule as a single student tap.
        for (int i = 0; i < mAllGroupList.size(); i++) {
            if (mStudentMap.equals(mAllGroupList.get(i).getStudentMap())) {
                mGroupMap.put(mAllGroupList.get(i).getId(), GsonUtil.toJson(mAllGroupList.get(i)));
            } else {
                mGroupMap.remove(mAllGroupList.get(i).getId());
            }
        }
        mOftenUseAdapter.setGroupMap(mGroupMap);
        mOftenUseAdapter.notifyDataSetChanged();
        mAllGroupAdapter.setGroupMap(mGroupMap);
        mAllGroupAdapter.notifyDataSetChanged();
        checkUI();
    }

    // 保存
    @OnClick(R.id.tv_save)
    void onSaveClicked(View view) {
        // An empty class name means the class was chosen from the tabs on this screen, so the
        // highlighted class's count, name and ids are copied into the entity; this reads
        // mClassList at mSelectClassPosition and needs it filled.
        if (TextUtils.isEmpty(mTaskLayeredEntity.getClassName())) {
            mTaskLayeredEntity.setStudentAllNum(mClassList.get(mSelectClassPosition).getStudentNumber());
            mTaskLayeredEntity.setClassName(mClassList.get(mSelectClassPosition).getClassName());
            mTaskLayeredEntity.setClassId(mClassList.get(mSelectClassPosition).getClassID());
            mTaskLayeredEntity.setId(mClassList.get(mSelectClassPosition).getId());
        }
        // Writes both maps into the current layer item. setCustom receives true when no group is
        // picked, meaning the selection was made student by student.
        mTaskLayeredEntity.getItemList().get(mLayeredPosition).setGroupMap(mGroupMap);
        mTaskLayeredEntity.getItemList().get(mLayeredPosition).setStudentMap(mStudentMap);
        mTaskLayeredEntity.getItemList().get(mLayeredPosition).setCustom(mGroupMap.isEmpty());
        // 消息总线
        EventBus.getDefault().post(new EditLayeredStudentEvent(mTaskLayeredEntity, mLayeredPosition, mGroupMap.isEmpty()));
        finish();
    }

    private void checkUI() {
        // Save is enabled only when at least one student is picked; three picks show "3人", none
        // shows "0人".
        if (mStudentMap == null || mStudentMap.isEmpty()) {
            mSaveTv.setEnabled(false);
            mSelectStudentNumTv.setText("0人");
        } else {
            mSaveTv.setEnabled(true);
            mSelectStudentNumTv.setText(mStudentMap.size() + "人");
        }
    }

    /**
     * 查看 小组内的学生
     */
    private void showLookGroupStudentDialog(TaskClassGroupEntity groupEntity) {
        // Opens a dialog that lists the members of the given group.
        LookGroupStudentDialog lookGroupStudentDialog = new LookGroupStudentDialog(mContext, groupEntity);
        lookGroupStudentDialog.show();
    }

    @Override
    public void onGetAdministerClassListSuccess(List<TaskAllClassVO> data) {
        // A null result is treated as an empty class list.
        if (data == null) {
            data = new ArrayList<>();
        }
        mClassList.clear();
        mClassList.addAll(data);
        // Clears every select flag and highlights the first class, which is the one loaded below.
        if (!mClassList.isEmpty()) {
            for (int i = 0; i < mClassList.size(); i++) {
                mClassList.get(i).setSelect(false);
            }
            mSelectClassPosition = 0;
            mClassList.get(0).setSelect(true);
        }
        mClassTabAdapter = new TaskClassTabAdapter(ChooseClassStudentActivity.this, mClassList);
        // Switching class clears both selection maps, because their ids belong to the old class,
        // and reloads the groups and students. The other-layer map is kept as is.
        mClassTabAdapter.setOnItemClickedListener(new TaskClassTabAdapter.OnItemClickedListener() {
            @Override
            public void onClicked(TaskAllClassVO item, int position) {
                // 更换班级
                for (int i = 0; i < mClassList.size(); i++) {
                    mClassList.get(i).setSelect(false);
                }
                mClassList.get(position).setSelect(true);
                mClassTabAdapter.notifyDataSetChanged();
                mSelectClassPosition = position;
                mGroupMap.clear();
                mStudentMap.clear();
                showLoading();
                getPresenter().getClassAllStudentAndGroup(item.getClassID(), item.getId());
            }
        });
        mClassTabRcView.setAdapter(mClassTabAdapter);
        // With an empty list, index 0 is not below size 0, so no request is made and the loading
        // indicator is closed here instead.
        if (mSelectClassPosition < mClassList.size()) {
            getPresenter().getClassAllStudentAndGroup(mClassList.get(mSelectClassPosition).getClassID(), mClassList.get(mSelectClassPosition).getId());
        } else {
            disLoading();
        }
    }

    @Override
    public void onGetAdministerClassListError(String msg) {
        disLoading();
        ToastUtils.show(msg);
    }

    @Override
    public void onGetClassAllStudentAndGroupSuccess(TaskClassStudentsVO data) {
        disLoading();

        // Section headers show the head counts reported by the server, not the sizes of the lists.
        mOftenUseNumTv.setText("(" + data.getCommonlyUsedGroupStudentsCount() + "人)");
        mAllGroupNumTv.setText("(" + data.getGroupStudentsCount() + "人)");
        mAllStudentNumTv.setText("(" + data.getAllStudentsCount() + "人)");

        // All three lists are replaced on every load, and the filter icon is reset because the new
        // list is unfiltered.
        mOftenUseList.clear();
        mAllGroupList.clear();
        mStudentList.clear();
        mShowUnPublishIv.setSelected(false);
        if (data.getCommonlyUsedGroups() != null && !data.getCommonlyUsedGroups().isEmpty()) {
            mOftenUseList.addAll(data.getCommonlyUsedGroups());
        }
        if (data.getGroups() != null && !data.getGroups().isEmpty()) {
            mAllGroupList.addAll(data.getGroups());
        }
        // Passes the freshly filled group list to the layered entity.
        mTaskLayeredEntity.setAllGroupList(mAllGroupList);
        if (data.getAllStudents() != null && !data.getAllStudents().isEmpty()) {
            mStudentList.addAll(data.getAllStudents());
        }

        // Builds each group's studentMap (student id to student JSON) from getStudents(), which
        // the group-tap and student-tap logic depend on. When groups are already picked, their
        // stored JSON is also refreshed so that deserializing them yields the rebuilt studentMap.
        // getStudents() must be non-null for every group.
        if (mGroupMap != null && !mGroupMap.isEmpty()) {
            for (int i = 0; i < mAllGroupList.size(); i++) {
                TaskClassGroupEntity groupEntity = mAllGroupList.get(i);
                Map<String, String> groupStudentMap = new HashMap<>();
                for (int j = 0; j < groupEntity.getStudents().size(); j++) {
                    groupStudentMap.put(groupEntity.getStudents().get(j).getId(), GsonUtil.toJson(groupEntity.getStudents().get(j)));
                }
                groupEntity.setStudentMap(groupStudentMap);
                mAllGroupList.set(i, groupEntity);
                if (mGroupMap.containsKey(groupEntity.getId())) {
                    mGroupMap.put(groupEntity.getId(), GsonUtil.toJson(groupEntity));
                }
            }
            for (int i = 0; i < mOftenUseList.size(); i++) {
                TaskClassGroupEntity groupEntity = mOftenUseList.get(i);
                Map<String, String> groupStudentMap = new HashMap<>();
                for (int j = 0; j < groupEntity.getStudents().size(); j++) {
                    groupStudentMap.put(groupEntity.getStudents().get(j).getId(), GsonUtil.toJson(groupEntity.getStudents().get(j)));
                }
                groupEntity.setStudentMap(groupStudentMap);
                mOftenUseList.set(i, groupEntity);
                if (mGroupMap.containsKey(groupEntity.getId())) {
                    mGroupMap.put(groupEntity.getId(), GsonUtil.toJson(groupEntity));
                }
            }
        } else{
            for (int i = 0; i < mAllGroupList.size(); i++) {
                TaskClassGroupEntity groupEntity = mAllGroupList.get(i);
                Map<String, String> groupStudentMap = new HashMap<>();
                for (int j = 0; j < groupEntity.getStudents().size(); j++) {
                    groupStudentMap.put(groupEntity.getStudents().get(j).getId(), GsonUtil.toJson(groupEntity.getStudents().get(j)));
                }
                groupEntity.setStudentMap(groupStudentMap);
                mAllGroupList.set(i, groupEntity);
            }
            for (int i = 0; i < mOftenUseList.size(); i++) {
                TaskClassGroupEntity groupEntity = mOftenUseList.get(i);
                Map<String, String> groupStudentMap = new HashMap<>();
                for (int j = 0; j < groupEntity.getStudents().size(); j++) {
                    groupStudentMap.put(groupEntity.getStudents().get(j).getId(), GsonUtil.toJson(groupEntity.getStudents().get(j)));
                }
                groupEntity.setStudentMap(groupStudentMap);
                mOftenUseList.set(i, groupEntity);
            }
        }

        // Re-serializes already picked students and other-layer students from the freshly loaded
        // data, and collects every loaded student into allStudentMap for the entity. Picked ids
        // that are missing from the loaded list keep their old values.
        Map<String, String> allStudentMap = new HashMap<>();
        if (mStudentMap != null && !mStudentMap.isEmpty()) {
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mStudentMap.containsKey(mStudentList.get(i).getId())) {
                    mStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
                }
                if (mOtherStudentMap != null && mOtherStudentMap.containsKey(mStudentList.get(i).getId())) {
                    mOtherStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
                }
                allStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
            }
        } else {
            for (int i = 0; i < mStudentList.size(); i++) {
                if (mOtherStudentMap != null && mOtherStudentMap.containsKey(mStudentList.get(i).getId())) {
                    mOtherStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
                }
                allStudentMap.put(mStudentList.get(i).getId(), GsonUtil.toJson(mStudentList.get(i)));
            }
        }
        mTaskLayeredEntity.setAllStudentMap(allStudentMap);

        // An empty common-group list hides that section and its spacer view; otherwise its adapter
        // receives the current group and other-layer maps.
        if (!mOftenUseList.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mOftenUseTab.setVisibility(View.VISIBLE);
            mOftenUseAdapter.setGroupMap(mGroupMap);
            mOftenUseAdapter.setOtherStudentMap(mOtherStudentMap);
            mOftenUseAdapter.notifyDataSetChanged();
        }else{
            mEmptyView.setVisibility(View.GONE);
            mOftenUseTab.setVisibility(View.GONE);
        }

        // The all-group section is shown only when the class has groups, and its adapter is
        // refreshed with the current maps.
        if (!mAllGroupList.isEmpty()) {
            mAllGroupTab.setVisibility(View.VISIBLE);
            mAllGroupAdapter.setGroupMap(mGroupMap);
            mAllGroupAdapter.setOtherStudentMap(mOtherStudentMap);
            mAllGroupAdapter.notifyDataSetChanged();
        }else{
            mAllGroupTab.setVisibility(View.GONE);
        }

        // The student section is shown only when students were loaded; its adapter gets the
        // refreshed selection and other-layer maps.
        if (!mStudentList.isEmpty()) {
            mAllStudentTab.setVisibility(View.VISIBLE);
            mStudentAdapter.setStudentMap(mStudentMap);
            mStudentAdapter.setOtherStudentMap(mOtherStudentMap);
            mStudentAdapter.notifyDataSetChanged();
        }else{
            mAllStudentTab.setVisibility(View.GONE);
        }
        // Updates the count and the save button for a selection that may have been cleared by a
        // class switch.
        checkUI();
    }

    @Override
    public void onGetClassAllStudentAndGroupError(String msg) {
        // Closes the loading indicator and shows the server message; the lists keep whatever they
        // held before.
        disLoading();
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
    protected IChooseClassStudentPresenter createPresenter() {
        // The presenter receives this activity both as its context and as the view that receives
        // its callbacks.
        return new ChooseClassStudentPresenter(this, this);
    }

    @Override
    protected IChooseClassStudentView createView() {
        return this;
    }
}
