/*
 * Shows the classes returned by the presenter's getAdministerClassList in a RecyclerView and lets
 * the user toggle each one as selected. initView requests the list, and the success callback
 * copies the result into mAllClassList. The adapter is built once over that same list object, so
 * later loads only refill the list and refresh the adapter. A CleanClassSelectEvent from EventBus
 * clears every selection, and getClassList hands callers the live list with its current selection
 * flags.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.sethomework.adapter.TaskAllClassAdapter;
import com.ralrivel.smartstudy.modules.sethomework.event.CleanClassSelectEvent;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ITaskAllClassPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.TaskAllClassPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.TaskAllClassVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskAllClassFragment extends BaseFragment<ITaskAllClassView, ITaskAllClassPresenter> implements ITaskAllClassView {

    @BindView(R.id.rcv_klass)
    RecyclerView mKlassRcView;

    /**
     * Replaced, and the adapter reset to null, in initView. Between those resets the adapter
     * renders this exact list object, which is why each load refills it in place rather than
     * assigning a new list.
     */
    private List<TaskAllClassVO> mAllClassList;
    private TaskAllClassAdapter mAllClassAdapter;


    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Registration happens when the view is created, but removal only in onDestroy, so
        // createView can run again while still registered. The check avoids registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_task_all_class, null);
        return view;
    }

    @Override
    protected void initView(View view) {
        mAllClassList = new ArrayList<>();
        // Cleared so the next successful load builds a fresh adapter bound to the new list,
        // instead of refreshing one tied to the old list.
        mAllClassAdapter = null;
        mKlassRcView.setLayoutManager(new LinearLayoutManager(mContext));
        getPresenter().getAdministerClassList();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected ITaskAllClassPresenter createPresenter() {
        return new TaskAllClassPresenter(mContext, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected ITaskAllClassView createView() {
        return this;
    }


    @Override
    public void onGetAdministerClassListSuccess(List<TaskAllClassVO> taskAllClassVOList) {
        if (taskAllClassVOList == null) {
            return;
        }
        // Clearing then adding keeps the same list object, so an existing adapter shows the new
        // rows after notifyDataSetChanged. A null result returns early above and leaves the
        // previous rows in place.
        mAllClassList.clear();
        mAllClassList.addAll(taskAllClassVOList);
        if (mAllClassAdapter == null) {
            mAllClassAdapter = new TaskAllClassAdapter(mContext, mAllClassList);
            mAllClassAdapter.setOnAllClassSelectListener(new TaskAllClassAdapter.OnAllClassSelectListener() {
                @Override
                public void onSelect(TaskAllClassVO taskAllClassVO, int position) {
                    // Flips the flag of the row at position in the shared list, not the passed
                    // object, then redraws only that row. Tapping row 2 twice takes it from
                    // unselected to selected and back to unselected.
                    mAllClassList.get(position).setSelect(!mAllClassList.get(position).isSelect());

                    mAllClassAdapter.notifyItemChanged(position);
                }
            });
            mKlassRcView.setAdapter(mAllClassAdapter);
        } else {
            mAllClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetAdministerClassListError(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanClassSelectEvent(CleanClassSelectEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the flags and the adapter refresh
        // both change on the UI thread.
        for (int i = 0; i < mAllClassList.size(); i++) {
            mAllClassList.get(i).setSelect(false);
        }
        // The adapter only exists once the class list has loaded
        if (mAllClassAdapter != null) {
            mAllClassAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy. Callers read the current selection flags, and any change
     * they make shows in the RecyclerView once the adapter is notified.
     */
    public List<TaskAllClassVO> getClassList() {
        return mAllClassList;
    }
}
