/*
 * Lets the teacher pick one grade level for a student's homework. The selection lives only in the
 * selete flag of each shared Grade object. A list view shows the grade names, and tapping a row
 * moves the flag so that a single item is selected. A grid view shows each grade's description
 * from the same list. Confirm reports the index of the first flagged grade to the listener and
 * closes. Close or cancel restores the flags found at construction, calls the listener's cancle
 * and closes.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;

import java.util.List;

import net.ralrivel.aedu.utils.ToastUtil;

public class PingDialog extends BaseDialog {
    /**
     * The caller's list is kept by reference, so taps change the caller's Grade objects directly;
     * that is why cancel must write the old flags back.
     */
    private List<GetCorrectHomeworkVO.Grade> gradeList;
    private DialogClickListener listener;
    /**
     * Index of the grade flagged at construction, or -1 when none is. If several are flagged, the
     * loop keeps the last: flags [true,false,true] give 2.
     */
    private int oldSeletePosition = -1;
    private String stuName;

    private GridView mGrv;
    private ListView mLv;
    private TextView mStuNameTv;

    public PingDialog(Context context, List<GetCorrectHomeworkVO.Grade> gradeList, DialogClickListener listener, String stuName) {
        super(context);
        this.gradeList = gradeList;
        // A null list leaves the index at -1, and both adapters then report zero rows.
        if (gradeList != null) {
            for (int i=0; i<this.gradeList.size(); i++){
                if(this.gradeList.get(i).isSelete()){
                    oldSeletePosition = i;
                }
            }
        }
        this.listener = listener;
        this.stuName = stuName;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_correct_ping);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        mStuNameTv = (TextView) view.findViewById(R.id.tv_stu_name);
        mStuNameTv.setText(stuName+"同学作业批改");
        mLv = (ListView) view.findViewById(R.id.lv_grade);
        mLv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The null check here lets the views show empty. getItem and getView are only
                // asked for positions below this count.
                return gradeList != null ? gradeList.size() : 0;
            }

            @Override
            public GetCorrectHomeworkVO.Grade getItem(int position) {
                return gradeList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                MyViewHolder holder = null;
                // Rows are recycled: a row is inflated only when none is offered, and the holder
                // kept in its tag avoids repeated findViewById calls.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selete_grade, parent, false);
                    holder = new MyViewHolder();
                    holder.gradeNameTv = (TextView) convertView.findViewById(R.id.tv_item_gradeName);
                    convertView.setTag(holder);
                } else {
                    holder = (MyViewHolder) convertView.getTag();
                }

                holder.gradeNameTv.setText(gradeList.get(position).getGradeName());
                // Both background and text colour are set in each branch, because a recycled row
                // may still show the other state.
                if(gradeList.get(position).isSelete()){
                    holder.gradeNameTv.setBackgroundResource(R.drawable.shape_grade_selete);
                    holder.gradeNameTv.setTextColor(Color.parseColor("#ffffff"));
                }else {
                    holder.gradeNameTv.setBackgroundResource(R.drawable.shape_grade_passed);
                    holder.gradeNameTv.setTextColor(Color.parseColor("#333333"));
                }

                // A new listener is attached on every bind so it captures this row's position,
                // replacing the one the recycled view carried.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already selected changes nothing, so a choice
                        // cannot be cleared by tapping; only cancel can undo it.
                        if (gradeList.get(position).isSelete()) {
                            return;
                        }

                        // Sets only the tapped flag. For example, tapping row 1 while row 3 was
                        // chosen leaves only row 1 true. notifyDataSetChanged then redraws the
                        // list so the highlight moves.
                        for (int i = 0; i < gradeList.size(); i++) {
                            if (i == position) {
                                gradeList.get(i).setSelete(true);
                            } else {
                                gradeList.get(i).setSelete(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

                return convertView;
            }

            class MyViewHolder {
                TextView gradeNameTv;
            }
        });

        // The grid shows only descriptions, so selection does not change it and the row taps above
        // do not refresh it.
        mGrv = (GridView) view.findViewById(R.id.grv_dialog_grade);
        mGrv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return gradeList != null ? gradeList.size() : 0;
            }

            @Override
            public GetCorrectHomeworkVO.Grade getItem(int position) {
                return gradeList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                MyViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grade_discribe, parent, false);
                    holder = new MyViewHolder();
                    holder.discribeTv = (TextView) convertView.findViewById(R.id.tv_item_discribe);
                    convertView.setTag(holder);
                } else {
                    holder = (MyViewHolder) convertView.getTag();
                }

                holder.discribeTv.setText(gradeList.get(position).getDescription());


                return convertView;
            }

            class MyViewHolder {
                TextView discribeTv;
            }
        });
    }

    @OnClick({R.id.iv_close, R.id.btn_cancel})
    void onDismissClicked(View v) {
        // Writes back the flags from construction, undoing any taps. With the index still -1,
        // every flag ends up false.
        if (gradeList != null) {
            for (int i=0; i<gradeList.size(); i++){
                if(i==oldSeletePosition) {
                    gradeList.get(i).setSelete(true);
                } else {
                    gradeList.get(i).setSelete(false);
                }
            }
        }

        listener.cancle();
        dismiss();
    }

    @OnClick(R.id.btn_sure)
    void onSureClicked(View v) {
        if (listener != null) {
            // Takes the first flagged grade. If none is flagged, a toast asks for a level and the
            // dialog stays open. A null listener makes confirm do nothing at all.
            int finalGrade = -1;
            if (gradeList != null) {
                for (int i = 0; i < gradeList.size(); i++) {
                    if (gradeList.get(i).isSelete()) {
                        finalGrade = i;
                        break;
                    }
                }
            }
            if (-1 != finalGrade) {
                // The listener receives the position in gradeList, not a value read from the Grade
                // object.
                listener.sure(PingDialog.this, finalGrade);
                dismiss();
            }else {
                ToastUtil.show("请选择评价级别");
            }
        }

    }

    /**
     * Back is ignored, so the flags can only be restored through close or cancel.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * cancle is called after the flags have been restored; sure is called before the dialog is
     * dismissed.
     */
    public interface DialogClickListener {
        void sure(PingDialog dialog, int finalGrade);

        void cancle();
    }

}
