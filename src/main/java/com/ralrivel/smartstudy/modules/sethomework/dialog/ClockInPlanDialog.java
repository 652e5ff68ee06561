/*
 * A full-screen dialog showing a clock-in plan. It puts the plan's count in a text view and, when
 * present, lists the detail entries vertically. Either close control dismisses it.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.adapter.ClockInPlanAdapter;
import com.ralrivel.smartstudy.modules.sethomework.vo.ClockInPlanVO;

public class ClockInPlanDialog extends BaseDialog {

    @BindView(R.id.rc_view)
    RecyclerView mRcView;
    @BindView(R.id.tv_number)
    TextView mNumberTv;

    /**
     * Must not be null, since initView reads its count unconditionally.
     */
    private final ClockInPlanVO mVo;

    public ClockInPlanDialog(Context context,ClockInPlanVO vo) {
        super(context);
        mVo = vo;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_clock_in_plan);
        // The window fills the whole screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void initView(View view) {
        mNumberTv.setText(String.valueOf(mVo.getCount()));

        mRcView.setLayoutManager(new LinearLayoutManager(mContext));

        // With no detail list, the recycler gets no adapter and shows nothing.
        if (mVo.getDetailList() != null) {
            ClockInPlanAdapter adapter = new ClockInPlanAdapter(mContext, mVo.getDetailList());
            mRcView.setAdapter(adapter);
        }
    }

    @OnClick({R.id.iv_dismiss, R.id.tv_close})
    void onCloseClick(View v) {
        dismiss();
    }

}
