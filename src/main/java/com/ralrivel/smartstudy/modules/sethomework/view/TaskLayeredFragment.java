/*
 * Shows the homework's layers as a swipeable list under a class header, and keeps two pieces of
 * shared state in step: mLayeredList, which the adapter renders, and mEntity, whose item list,
 * ids, class name and student total describe the whole arrangement. Taps, swipe deletion and the
 * add button change that state in place, refresh the adapter, rerun checkLayeredUI and post
 * EventBus events. Events from other screens replace or reset that state. Saving a layer's
 * students as a group goes through the presenter, which answers through onSaveGroupSuccess or
 * onSaveGroupError. Registration with EventBus happens in createView and unregistration in
 * onDestroy.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskLayeredAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dialog.CopyHomeWorkDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.DeleteLayeredDialog;
import com.ralrivel.smartstudy.modules.sethomework.dialog.SaveGroupDialog;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassGroupEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskClassStudentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.TaskLayeredEntity;
import com.ralrivel.smartstudy.modules.sethomework.event.AddLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.ChangeSelectLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.CleanLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.DeleteLayeredEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.EditLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.event.UpDataLayeredStudentEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ITaskLayeredPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.TaskLayeredPresenter;
import com.ralrivel.smartstudy.widget.loading.TeacherLoading;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.aedu.content.SharedPreference;
import net.ralrivel.aedu.gson.GsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskLayeredFragment extends BaseFragment<ITaskLayeredView, ITaskLayeredPresenter> implements ITaskLayeredView {

    @BindView(R.id.rc_group)
    SwipeRecyclerView mRcView;
    @BindView(R.id.ll_class_tab)
    LinearLayout mClassTabLl;
    @BindView(R.id.top_empty_view)
    Space mTopEmptyView;
    @BindView(R.id.view_top_dash_line)
    View mTopDashLineView;
    @BindView(R.id.tv_class_name)
    TextView mClassNameTv;
    @BindView(R.id.tv_arrange_student_num)
    TextView mArrangeStudentNumTv;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    /**
     * Built once over mLayeredList, and every refresh here is notifyDataSetChanged, so changes
     * must be made in place on that same list instance.
     */
    private TaskLayeredAdapter mAdapter;
    /**
     * The list the adapter renders and the one handed to mEntity.setItemList. The select, add and
     * delete paths each leave exactly one entry selected, and the add, delete and clean paths
     * leave at least one entry.
     */
    private List<TaskLayeredEntity.LayeredItemBean> mLayeredList;
    //布置数据
    private TaskLayeredEntity mEntity;

    @Override
    public View createView(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive events only
        // while registered.
        EventBus.getDefault().register(this);
        // Inflated without a parent, so layout params declared on the XML root are not applied.
        return layoutInflater.inflate(R.layout.fragment_task_layered, null);
    }

    @Override
    protected void initView(View view) {
        mRcView.setLayoutManager(new LinearLayoutManager(mContext));
        // Both must exist before the adapter and addEmptyLayered below use them.
        mEntity = new TaskLayeredEntity();
        mLayeredList = new ArrayList<>();
        // The list sits inside mScrollView, so nested scrolling is off and the outer view scrolls.
        // Swipe-to-dismiss is off too, leaving only the swipe menu.
        mRcView.setNestedScrollingEnabled(false);
        mRcView.setItemViewSwipeEnabled(false);
        //菜单
        mRcView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            // With a single layer no item is added, so that row has nothing to swipe open. The
            // size is read when a row's menu is built, which is why the delete handler checks the
            // size again.
            if (mLayeredList.size() == 1) {
                return;
            }
            // One red delete button 60dp wide on the right side; it is the only item, so it sits
            // at menu position 0.
            int width = getResources().getDimensionPixelOffset(R.dimen.dp60);
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setText("删除");
            deleteItem.setBackgroundColor(Color.parseColor("#F75255"));
            deleteItem.setTextColor(Color.parseColor("#ffffff"));
            deleteItem.setTextSize(20);
            deleteItem.setWidth(width);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        });
        mRcView.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            menuBridge.closeMenu();
            new com.ralrivel.smartstudy.modules.sethomework.dialog.DeleteLayeredDialog(mContext, new DeleteLayeredDialog.OnDeleteLayeredListener() {
                @Override
                public void onDelete(Dialog dialog) {
                    dialog.dismiss();
                    // Acts only for the right-side menu (negative direction) and its first item,
                    // the delete button added by the creator above.
                    if (menuBridge.getDirection() < 0 && menuBridge.getPosition() == 0) {
                        // Covers rows whose menu was built while more layers existed, so the last
                        // layer can't be deleted.
                        if (mLayeredList.size() < 2) {
                            ToastUtils.show("必须保留一个分层哦~");
                            return;
                        }
                        mLayeredList.remove(adapterPosition);
                        // If no remaining layer holds any group or student, the arrangement is no
                        // longer tied to a class. Its id, class id, name and student total are
                        // cleared, and checkLayeredUI then hides the class header.
                        boolean isClean = true;
                        for (int i = 0; i < mLayeredList.size(); i++) {
                            if (!mLayeredList.get(i).getGroupMap().isEmpty() || !mLayeredList.get(i).getStudentMap().isEmpty()) {
                                isClean = false;
                                break;
                            }
                        }
                        mEntity.setItemList(mLayeredList);
                        if (isClean) {
                            mEntity.setId("");
                            mEntity.setClassId("");
                            mEntity.setStudentAllNum(0);
                            mEntity.setClassName("");
                        }
                        // Posted after mEntity holds the shortened list, so listeners get the new
                        // list together with the removed index.
                        DeleteLayeredEvent event = new DeleteLayeredEvent();
                        event.setPosition(adapterPosition);
                        event.setTaskLayeredEntity(mEntity);
                        EventBus.getDefault().post(event);
                        // Records the last selected layer among those left, and clears every flag
                        // so exactly one can be set again below.
                        int selectPosition = -1;
                        for (int i = 0; i < mLayeredList.size(); i++) {
                            if (mLayeredList.get(i).isSelect()) {
                                selectPosition = i;
                            }
                            mLayeredList.get(i).setSelect(false);
                        }
                        // The deleted layer was the selected one, so the layer now at its index is
                        // selected, or the new last one if it was at the end. Example: with three
                        // layers, deleting selected index 2 leaves size 2; since 2 > 1, index 1 is
                        // selected and ChangeSelectLayeredEvent(1) is posted.
                        if (selectPosition == -1 && !mLayeredList.isEmpty()) {
                            if (adapterPosition > mLayeredList.size() - 1) {
                                EventBus.getDefault().post(new ChangeSelectLayeredEvent(mLayeredList.size() - 1));
                                mLayeredList.get(mLayeredList.size() - 1).setSelect(true);
                            } else {
                                EventBus.getDefault().post(new ChangeSelectLayeredEvent(adapterPosition));
                                mLayeredList.get(adapterPosition).setSelect(true);
                            }
                        } else if (!mLayeredList.isEmpty() && selectPosition < mLayeredList.size()) {
                            mLayeredList.get(selectPosition).setSelect(true);
                        }
                        mAdapter.notifyDataSetChanged();
                        checkLayeredUI();
                    }
                }
            }).show();
        });
        mAdapter = new TaskLayeredAdapter(mContext, mLayeredList);
        mAdapter.setOnTaskLayeredMenuClickListener(new TaskLayeredAdapter.OnTaskLayeredMenuClickListener() {
            @Override
            public void onItemClicked(TaskLayeredEntity.LayeredItemBean data, int position) {
                // Single selection: clear every flag, set the tapped one, redraw, then post the
                // new index.
                for (int i = 0; i < mLayeredList.size(); i++) {
                    mLayeredList.get(i).setSelect(false);
                }
                mLayeredList.get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                ChangeSelectLayeredEvent event = new ChangeSelectLayeredEvent(position);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAddStudent(TaskLayeredEntity.LayeredItemBean data, int position) {
                // Hands the whole entity and the layer index to ChooseClassStudentActivity. It is
                // started with startActivity, so no result comes back to this method; this
                // fragment only sees later changes through its subscribed events.
                Intent chooseClass = new Intent(mContext, ChooseClassStudentActivity.class);
                chooseClass.putExtra("TASK_LAYERED_ENTITY", mEntity);
                chooseClass.putExtra("LAYERED_POSITION", position);
                startActivity(chooseClass);
            }
        });
        mRcView.setAdapter(mAdapter);
        // Starts with one empty, selected layer, posted as a non-copy AddLayeredEvent, before the
        // header is first drawn.
        addEmptyLayered(false);
        checkLayeredUI();
    }

    @OnClick(R.id.ll_class_tab)
    void onEditClassStudentClicked(View v) {
        Intent intent = new Intent(mContext, EditClassStudentActivity.class);
        intent.putExtra("TASK_LAYERED_ENTITY", mEntity);
        startActivity(intent);
    }

    @OnClick(R.id.ll_add_layered)
    void onAddLayeredClicked(View v) {
        // The preference defaults to true, so the copy dialog shows unless the flag is stored as
        // false. Its buttons decide whether the new layer is a copy; with the flag off, the layer
        // is added as a non-copy.
        boolean canShowTip = SharedPreference.get().getBoolean("SET_HOME_WORK_COPY_DIALOG_TIPS", true);
        if (canShowTip) {
            new CopyHomeWorkDialog(mContext, new CopyHomeWorkDialog.OnCopyHomeWorkListener() {
                @Override
                public void onCopy(Dialog dialog) {
                    dialog.dismiss();
                    addEmptyLayered(true);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                    addEmptyLayered(false);
                }
            }).show();
        } else {
            addEmptyLayered(false);
        }
    }

    /**
     * Deselects every existing layer and appends a new selected one with empty group and student
     * maps. It then links the list into mEntity, redraws, scrolls to the bottom, and posts
     * AddLayeredEvent carrying isCopy and the entity.
     */
    private void addEmptyLayered(boolean isCopy) {
        TaskLayeredEntity.LayeredItemBean item = new TaskLayeredEntity.LayeredItemBean();
        item.setGroupMap(new HashMap<>());
        item.setStudentMap(new HashMap<>());
        for (int i = 0; i < mLayeredList.size(); i++) {
            mLayeredList.get(i).setSelect(false);
        }
        item.setSelect(true);
        mLayeredList.add(item);
        mEntity.setItemList(mLayeredList);
        mAdapter.notifyDataSetChanged();
        // Posted so the scroll runs after the adapter change is laid out, with the new bottom row
        // inside the scroll range.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        AddLayeredEvent event = new AddLayeredEvent();
        event.setCopy(isCopy);
        event.setTaskLayeredEntity(mEntity);
        EventBus.getDefault().post(event);
    }

    /**
     * Shows the class header only when mEntity has a class name. The count is the number of
     * distinct students across all layers, since each map is keyed by student id. Example: layers
     * {a,b} and {b,c} in a class of 40 show 3/40人.
     */
    private void checkLayeredUI() {
        if (!TextUtils.isEmpty(mEntity.getClassName())) {
            mTopEmptyView.setVisibility(View.GONE);
            mClassTabLl.setVisibility(View.VISIBLE);
            mTopDashLineView.setVisibility(View.VISIBLE);
            mClassNameTv.setText(mEntity.getClassName());
            Map<String, String> studentIdsMap = new HashMap<>();
            for (int i = 0; i < mEntity.getItemList().size(); i++) {
                for (Map.Entry<String, String> entry : mEntity.getItemList().get(i).getStudentMap().entrySet()) {
                    studentIdsMap.put(entry.getKey(), entry.getValue());
                }
            }
            mArrangeStudentNumTv.setText(studentIdsMap.size() + "/" + mEntity.getStudentAllNum() + "人");
        } else {
            mTopEmptyView.setVisibility(View.VISIBLE);
            mClassTabLl.setVisibility(View.GONE);
            mTopDashLineView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditLayeredStudentEvent(EditLayeredStudentEvent event) {
        // The event's entity replaces mEntity, but only its item at the event's position is copied
        // into mLayeredList, so the adapter keeps the same list instance.
        mEntity = event.getEntity();
        mLayeredList.set(event.getPosition(), mEntity.getItemList().get(event.getPosition()));
        // If the save-group tip preference is on (default true) and the layer is custom, the user
        // is offered to save the layer's students as a named group. In every other case the list
        // is just redrawn.
        boolean canShowTip = SharedPreference.get().getBoolean("SET_HOME_WORK_SAVE_GROUP_TIPS", true);
        if (canShowTip) {
            if (event.isCustom()) {
                com.ralrivel.smartstudy.modules.sethomework.dialog.SaveGroupDialog dialog = new com.ralrivel.smartstudy.modules.sethomework.dialog.SaveGroupDialog(mContext);
                dialog.setOnSaveGroupDialogListener(new SaveGroupDialog.OnSaveGroupDialogListener() {
                    @Override
                    public void onSave(Dialog dialog, String groupName) {
                        // An empty name shows a toast and leaves the dialog open.
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtils.show("请输入小组名称");
                        } else {
                            List<TaskClassStudentEntity> studentsList = new ArrayList<>();
                            // Student map values are JSON strings; each is parsed back into a
                            // TaskClassStudentEntity for the request.
                            for (String data : mEntity.getItemList().get(event.getPosition()).getStudentMap().values()) {
                                studentsList.add(GsonUtil.fromJson(data, TaskClassStudentEntity.class));
                            }
                            // The dialog and position go to the presenter. This view's answers are
                            // onSaveGroupSuccess, which dismisses the dialog it is given, and
                            // onSaveGroupError, which only shows a toast.
                            getPresenter().saveGroup(dialog, event.getPosition(), groupName, studentsList, event.getEntity().getId());
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Runs on every dismissal, whether saved or cancelled: it redraws the list
                        // and hides any soft keyboard. getLifecycleActivity is checked because the
                        // fragment may no longer have an activity.
                        mAdapter.notifyDataSetChanged();
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null && getLifecycleActivity() != null) {
                            imm.hideSoftInputFromWindow(getLifecycleActivity().getWindow().getDecorView().getWindowToken(), 0);
                        }
                    }
                });
                dialog.show();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // The header recount runs right away, without waiting for the dialog's outcome.
        checkLayeredUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDataLayeredStudentEvent(UpDataLayeredStudentEvent event) {
        // Full replacement: the list is cleared and refilled rather than reassigned, so the
        // adapter keeps rendering the same instance.
        mEntity = event.getTaskLayeredEntity();
        mLayeredList.clear();
        mLayeredList.addAll(mEntity.getItemList());
        mAdapter.notifyDataSetChanged();
        checkLayeredUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanLayeredEvent(CleanLayeredEvent event) {
        TaskLayeredEntity.LayeredItemBean newItem = new TaskLayeredEntity.LayeredItemBean();
        // Iterates a copy, so the first selected layer is found by index before mLayeredList is
        // cleared.
        List<TaskLayeredEntity.LayeredItemBean> layeredList = new ArrayList<>(mLayeredList);
        int selectPosition = 0;
        for (int i = 0; i < layeredList.size(); i++) {
            if (layeredList.get(i).isSelect()) {
                // The selected layer's bean is reused with its maps emptied and its custom flag
                // off. If none is selected, the blank bean and position 0 are used.
                newItem = mLayeredList.get(i);
                newItem.setGroupMap(new HashMap<>());
                newItem.setStudentMap(new HashMap<>());
                newItem.setCustom(false);
                newItem.setSelect(true);
                selectPosition = i;
                break;
            }
        }
        // Collapses the list to that one layer and clears the class fields, which makes
        // checkLayeredUI hide the header.
        mLayeredList.clear();
        mLayeredList.add(newItem);
        mEntity.setId("");
        mEntity.setClassId("");
        mEntity.setStudentAllNum(0);
        mEntity.setClassName("");
        mEntity.setItemList(mLayeredList);
        // setClean marks this as a reset rather than a single removal. selectPosition gives the
        // kept layer's old index, e.g. 2 if the third layer was selected.
        DeleteLayeredEvent deleteLayeredEvent = new DeleteLayeredEvent();
        deleteLayeredEvent.setClean(true);
        deleteLayeredEvent.setSelectPosition(selectPosition);
        deleteLayeredEvent.setTaskLayeredEntity(mEntity);
        EventBus.getDefault().post(deleteLayeredEvent);
        mAdapter.notifyDataSetChanged();
        checkLayeredUI();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected ITaskLayeredView createView() {
        return this;
    }

    @Override
    protected ITaskLayeredPresenter createPresenter() {
        return new TaskLayeredPresenter(mContext, this);
    }

    @Override
    public void onSaveGroupSuccess(Dialog dialog, int position, TaskClassGroupEntity entity) {
        dialog.dismiss();
        Map<String, String> studentMap = new HashMap<>();
        boolean isHas = false;
        // Builds an id-to-JSON map, the same format as a layer's studentMap, and attaches it to
        // the group before the group itself is stored as JSON.
        for (int i = 0; i < entity.getStudents().size(); i++) {
            studentMap.put(entity.getStudents().get(i).getId(), GsonUtil.toJson(entity.getStudents().get(i)));
        }
        entity.setStudentMap(studentMap);
        // The layer now refers to a saved group, so it is no longer custom. The group goes into
        // its groupMap keyed by group id, replacing any entry with the same id.
        mLayeredList.get(position).setCustom(false);
        Map<String, String> groupNames = mLayeredList.get(position).getGroupMap();
        groupNames.put(entity.getId(), GsonUtil.toJson(entity));
        mLayeredList.get(position).setGroupMap(groupNames);
        mEntity.setItemList(mLayeredList);
        // allGroupList gains the group only when no entry has the same id, so saving the same
        // group again does not duplicate it.
        for (int i = 0; i < mEntity.getAllGroupList().size(); i++) {
            if (entity.getId().equals(mEntity.getAllGroupList().get(i).getId())) {
                isHas = true;
                break;
            }
        }
        if (!isHas) {
            mEntity.getAllGroupList().add(entity);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveGroupError(Dialog dialog, String msg) {
        // Only a toast; the save dialog is left open.
        ToastUtils.show(msg);
    }

    @Override
    public void showLoading() {
        TeacherLoading.show(mContext);
    }

    @Override
    public void disLoading() {
        TeacherLoading.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in createView; after this the subscribers receive no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
