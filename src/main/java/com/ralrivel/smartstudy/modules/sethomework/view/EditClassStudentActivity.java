/*
 * Lets the user move one class's students between a pool of unplaced students and the layers of a
 * TaskLayeredEntity passed in the intent. initView splits the entity's full student map into
 * students already in a layer (mPublishStudentMap) and the rest (mUnPublishStudentList, sorted by
 * index). Grid taps collect students in mStudentMap, and the add button moves that selection into
 * a layer chosen in a dialog; a delete inside a layer returns the student to the pool. After each
 * move, checkGroup recomputes which predefined groups the layer matches, and changeUI refreshes
 * both counts. Saving clears edit flags, posts the entity on EventBus and closes.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseActivity;
import com.ralrivel.smartstudy.modules.sethomework.adapter.EditClassLayeredAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.EditClassStudentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.adapter.EditDeleteStudentAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.MoveStudentLayeredDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.UpDataLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.EditClassStudentPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IEditClassStudentPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;

/*
 * 功能描述：编辑班级分层学生
 */
public class EditClassStudentActivity extends BaseActivity<IEditClassStudentView, IEditClassStudentPresenter> implements IEditClassStudentView {

    // 动分层实体
    public final static String TASK_LAYERED_ENTITY = "TASK_LAYERED_ENTITY";
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.rc_un_publish_student)
    RecyclerView mUnPublishStudentRcView;
    @BindView(R.id.tv_un_publish_student_num)
    TextView mUnPublishStudentNumTv;
    @BindView(R.id.tv_publish_student_num)
    TextView mPublishStudentNumTv;
    @BindView(R.id.rc_layered)
    RecyclerView mLayeredRcView;
    // 班级分层实体
    private TaskLayeredEntity mTaskLayeredEntity;
    // 未发布学员适配器
    private EditClassStudentAdapter mStudentAdapter;
    // 未发布学员集合
    private List<TaskClassStudentEntity> mUnPublishStudentList;
    // 已发布学员集合
    private Map<String, String> mPublishStudentMap;
    // 选中的学生集合
    private Map<String, String> mStudentMap;
    // 编辑分层学员适配器
    private EditClassLayeredAdapter mLayeredAdapter;
    // 班级分层Item
    private List<TaskLayeredEntity.LayeredItemBean> mLayeredList;

    /**
     * 创建视图跟presenter
     *
     * @return 视图
     */
    @Override
    protected IEditClassStudentView createView() {
        return this;
    }

    /**
     * 创建presenter
     *
     * @return presenter
     */
    @Override
    protected IEditClassStudentPresenter createPresenter() {
        return new EditClassStudentPresenter(this, this);
    }

    /**
     * 创建视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to fill the screen in both directions before the layout is inflated.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_edit_class_student);
    }

    /**
     * 初始化视图
     *
     * @param view 根布局
     */
    @Override
    protected void initView(View view) {

        // 获取动分层实体
        mTaskLayeredEntity = (TaskLayeredEntity) getIntent().getSerializableExtra(TASK_LAYERED_ENTITY);

        /*--初始化未发布学员列表控件--*/
        mUnPublishStudentRcView.setLayoutManager(new GridLayoutManager(this, 8));
        // The grid above puts eight students in each row; nested scrolling is switched off for it,
        // as it is for the layer list below.
        mUnPublishStudentRcView.setNestedScrollingEnabled(false);

        /*--初始化分层布局列表--*/
        mLayeredRcView.setLayoutManager(new LinearLayoutManager(this));
        mLayeredRcView.setNestedScrollingEnabled(false);

        // 设置班级名称标识
        if (!TextUtils.isEmpty(mTaskLayeredEntity.getClassName())){
            // The title shows the class name followed by the fixed suffix; an empty name leaves
            // the title text from the layout unchanged.
            mTitleTv.setText(mTaskLayeredEntity.getClassName() + "全班学生");
        }

        // 初始化已发布学员集合
        mPublishStudentMap = new HashMap<>();

        /*--初始化未发布学员集合--*/
        // 获取已分层的学员
        for (int i = 0; i < mTaskLayeredEntity.getItemList().size(); i++) {
            // Builds the union of every layer's student map; keys are student ids, so a student
            // found in two layers is counted once.
            mPublishStudentMap.putAll(mTaskLayeredEntity.getItemList().get(i).getStudentMap());
        }
        mUnPublishStudentList = new ArrayList<>();
        for (Map.Entry<String, String> entry : mTaskLayeredEntity.getAllStudentMap().entrySet()) {
            // Any student not already in a layer goes to the pool, parsed from its JSON value. For
            // example, all students {a,b,c} with layer 1 {a} and layer 2 {c} leave only b in the
            // pool.
            if (!mPublishStudentMap.containsKey(entry.getKey())) {
                mUnPublishStudentList.add(GsonUtil.fromJson(entry.getValue(), TaskClassStudentEntity.class));
            }
        }
            // 学员排序--按照序号由小到大排序
        Collections.sort(mUnPublishStudentList, new Comparator<TaskClassStudentEntity>() {
            @Override
            public int compare(TaskClassStudentEntity o1, TaskClassStudentEntity o2) {

                // Sorts in ascending index order, e.g. indices 3,1,2 become 1,2,3; equal indices
                // return 0 and keep their order because Collections.sort is stable.
                if (o1.getIndex() > o2.getIndex()) {
                    return 1;
                }
                if (o1.getIndex() < o2.getIndex()) {
                    return -1;
                }

                return 0;
            }
        });

        /*--初始化未发布学员列表--*/
        mStudentMap = new HashMap<>();
        // The adapter is given the pool list itself, so later removals and additions on
        // mUnPublishStudentList show after notifyDataSetChanged.
        mStudentAdapter = new EditClassStudentAdapter(this, mUnPublishStudentList);
        mStudentAdapter.setStudentMap(mStudentMap);
        mStudentAdapter.setOnEditClassStudentSelectListener(new EditClassStudentAdapter.OnEditClassStudentSelectListener() {
            @Override
            public void onSelect(TaskClassStudentEntity item, int position, boolean isEdit) {

                // A checked student is stored under its id with its JSON form; unchecking removes
                // that id. Checking the same student twice overwrites one key, so no duplicates
                // build up.
                if (isEdit) {
                    mStudentMap.put(item.getId(), GsonUtil.toJson(item));
                } else {
                    mStudentMap.remove(item.getId());
                }
                // The selection map is handed to the adapter again after every change, before the
                // grid redraws.
                mStudentAdapter.setStudentMap(mStudentMap);
                mStudentAdapter.notifyDataSetChanged();
            }
        });
        mUnPublishStudentRcView.setAdapter(mStudentAdapter);

        /*--初始化编辑分层布局列表--*/
        // 获取班级分层item集合
        mLayeredList = new ArrayList<>();
        // A new list holding the entity's layer items; the item objects are shared, so edit flags
        // and student maps changed through this list are changed on the entity's items too.
        mLayeredList.addAll(mTaskLayeredEntity.getItemList());
        // 列表适配器
        mLayeredAdapter = new EditClassLayeredAdapter(this, mLayeredList, new EditClassLayeredAdapter.OnEditClassLayeredListener() {

            /**
             *  编辑
             * @param item ~
             * @param position ~
             */
            @Override
            public void onEdit(TaskLayeredEntity.LayeredItemBean item, int position) {
                // Keeps exactly one layer in edit mode: all flags are cleared first, then only the
                // tapped position is set.
                for (int i = 0 ; i < mLayeredList.size(); i++) {
                    mLayeredList.get(i).setEdit(false);
                }
                mLayeredList.get(position).setEdit(true);
                mLayeredAdapter.notifyDataSetChanged();
            }
        }, new EditDeleteStudentAdapter.OnEditDeleteStudentListener() {

            /**
             * 删除
             * @param layeredPosition 分层下标
             * @param studentPosition 学员下标
             * @param item 学员实体
             */
            @Override
            public void onDelete(int layeredPosition, int studentPosition, TaskClassStudentEntity item) {

                // 删除分层集合及分层集合中选中的学生
                mLayeredList.get(layeredPosition).getStudentMap().remove(item.getId());
                // 检测分层分组
                checkGroup(layeredPosition);
                // 删除已发布学生集合中该学生
                mPublishStudentMap.remove(item.getId());
                // 插入未分层学生集合
                mUnPublishStudentList.add(item);
                // 排序
                Collections.sort(mUnPublishStudentList, new Comparator<TaskClassStudentEntity>() {
                    @Override
                    public int compare(TaskClassStudentEntity o1, TaskClassStudentEntity o2) {

                        // Re-sorts the pool by index so the returned student lands in place, e.g.
                        // pool indices 1,4 plus a returned 2 gives 1,2,4.
                        if (o1.getIndex() > o2.getIndex()) {
                            return 1;
                        }

                        return -1;
                    }
                });
                // Both lists and the counts are refreshed only after the student has left the
                // layer map and the placed map, and checkGroup has already seen the smaller layer.
                mLayeredAdapter.notifyDataSetChanged();
                mStudentAdapter.notifyDataSetChanged();
                changeUI();
            }
        });
        mLayeredRcView.setAdapter(mLayeredAdapter);
        changeUI();
    }

    /**
     * 修改UI
     */
    private void changeUI() {
        // 未发布学员人数
        mUnPublishStudentNumTv.setText("(" + mUnPublishStudentList.size() + "人)");
        // 已发布学员人数
        mPublishStudentNumTv.setText("(" + mPublishStudentMap.size() + "人)");
    }

    /**
     * 检查分组
     */
    private void checkGroup(int position) {

        // For each predefined group, the layer's groupMap holds that group, keyed by id with its
        // JSON value, only while the layer's student map equals the group's. Map.equals compares
        // ids and values. For example, group G {a,b} and layer {a,b} add G; after b is deleted,
        // the layer is {a} and G is removed.
        for (int i = 0; i < mTaskLayeredEntity.getAllGroupList().size(); i++) {
            if (mLayeredList.get(position).getStudentMap().equals(mTaskLayeredEntity.getAllGroupList().get(i).getStudentMap())) {
                mLayeredList.get(position).getGroupMap().put(mTaskLayeredEntity.getAllGroupList().get(i).getId(), GsonUtil.toJson(mTaskLayeredEntity.getAllGroupList().get(i)));
            } else {
                // When no group matches, groupMap ends up empty and the layer is flagged custom
                // below.
                mLayeredList.get(position).getGroupMap().remove(mTaskLayeredEntity.getAllGroupList().get(i).getId());
            }
        }

        // 若map集合为空，则代表为自定义分层
        mLayeredList.get(position).setCustom(mLayeredList.get(position).getGroupMap().isEmpty());

        // Hands the working list back to the entity, so the state posted on save is the one edited
        // here.
        mTaskLayeredEntity.setItemList(mLayeredList);
    }

    /**
     * 加入分层分组
     */
    @OnClick(R.id.ll_add_layered)
    void onAddLayeredStudent(View view) {

        // 弹出加入分层选择对话框
        MoveStudentLayeredDialog dialog = new MoveStudentLayeredDialog(mContext, mLayeredList, new MoveStudentLayeredDialog.OnMoveStudentListener() {
            @Override
            public void onMove(Dialog dialog, int layeredPosition) {

                dialog.dismiss();
                // 移出选中的学生
                for (int i = 0; i < mUnPublishStudentList.size(); i++) {
                    // Removes every selected student from the pool. i-- makes the next pass
                    // re-read the slot that the next element shifted into. For example, pool
                    // [a,b,c] with {a,b} selected: a is removed at 0, b moves to 0 and is removed,
                    // and c stays.
                    if (mStudentMap.containsKey(mUnPublishStudentList.get(i).getId())) {
                        mUnPublishStudentList.remove(i);
                        i--;
                    }
                }

                mStudentAdapter.notifyDataSetChanged();
                // The selected students join the chosen layer and the placed set; putAll copies
                // the entries, so clearing mStudentMap at the end does not empty either map.
                mLayeredList.get(layeredPosition).getStudentMap().putAll(mStudentMap);
                mPublishStudentMap.putAll(mStudentMap);
                changeUI();
                mLayeredAdapter.notifyDataSetChanged();
                // Group matching runs after the layer has grown, and the selection is cleared last
                // so the grid starts empty for the next move.
                checkGroup(layeredPosition);
                mStudentMap.clear();
            }
        });
        // However the dialog closes, including the dismiss in onMove, every layer's check flag is
        // reset so none stays checked for the next dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // 取消选中状态
                for (int i = 0; i < mLayeredList.size(); i++) {
                    mLayeredList.get(i).setCheck(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * 点击取消或关闭
     * @param view ~
     */
    @OnClick({R.id.iv_dismiss, R.id.tv_cancel})
    void onDismissClicked(View view) {
        // Closes without posting anything; only save reports the edited layers.
        finish();
    }

    /**
     * 点击保存
     * @param view ~
     */
    @OnClick(R.id.tv_save)
    void onSaveClicked(View view) {

        // 取消编辑状态
        for (int i = 0; i < mTaskLayeredEntity.getItemList().size(); i++) {
            // Every layer leaves edit mode before the entity is posted, so the receiver gets
            // layers that are not in edit mode.
            mTaskLayeredEntity.getItemList().get(i).setEdit(false);
        }
        EventBus.getDefault().post(new UpDataLayeredStudentEvent(mTaskLayeredEntity));
        finish();
    }
}
