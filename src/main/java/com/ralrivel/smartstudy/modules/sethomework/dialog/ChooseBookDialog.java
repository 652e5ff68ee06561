/*
 * A full-width picker that lists exercise books in a four-column grid. Tapping an item closes the
 * dialog and opens either the paper list screen or the question selection screen for that book.
 * The page position, plus the added IDs or the book's details, are forwarded from the constructor
 * arguments.
 */
package com.ralrivel.smartstudy.modules.sethomework.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseDialog;
import com.ralrivel.smartstudy.modules.sethomework.adapter.ExerciseBookAdapter;
import com.ralrivel.smartstudy.modules.sethomework.view.PaperListActivity;
import com.ralrivel.smartstudy.modules.sethomework.view.SelectTestQuestionsActivity;
import com.ralrivel.smartstudy.modules.sethomework.vo.ExerciseBookVO;

import java.io.Serializable;
import java.util.List;

public class ChooseBookDialog extends BaseDialog {

    @BindView(R.id.rcv_book)
    RecyclerView mRcView;
    @BindView(R.id.iv_dismiss)
    ImageView mDismissIv;

    /**
     * These books are handed straight to the adapter for the grid.
     */
    private List<ExerciseBookVO> list;

    /**
     * This is passed through to whichever screen opens next.
     */
    private int selectPagePosition;

    /**
     * These IDs are only forwarded to the paper list screen, as a Serializable extra.
     */
    private List<String> addIds;

    public ChooseBookDialog(Context context, List<ExerciseBookVO> list, List<String> addIds, int selectPagePosition) {
        super(context);
        this.list = list;
        this.selectPagePosition = selectPagePosition;
        this.addIds = addIds;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choose_book);
        // The window stretches to full screen width, and its height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView(View view) {

        mDismissIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mRcView.setLayoutManager(new GridLayoutManager(mContext, 4));
        ExerciseBookAdapter adapter = new ExerciseBookAdapter(mContext, list, new ExerciseBookAdapter.OnItemClickListener() {
            @Override
            public void itemClick(ExerciseBookVO vo, int position) {
                // Dismissing happens first, so the dialog closes whichever branch then runs.
                dismiss();

                // The image URL field doubles as a marker. When it equals the paper-library label,
                // the item opens the paper list instead of a book. isEmpty guards a null URL
                // before equals is called.
                if (!TextUtils.isEmpty(vo.getImgUrl()) && vo.getImgUrl().equals("试卷库")) {
                    Intent intent = new Intent(mContext, PaperListActivity.class);
                    intent.putExtra("selectPagePosition", selectPagePosition);
                    // The cast requires the constructor's list to be a Serializable implementation
                    // such as ArrayList; otherwise it throws ClassCastException.
                    intent.putExtra("addIds", (Serializable) addIds);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SelectTestQuestionsActivity.class);
                    // For a regular book, its id, Chinese name and image URL go to the question
                    // selection screen.
                    intent.putExtra("itemBundleID", vo.getId());
                    intent.putExtra("bookName", vo.getItemBundleNameCN());
                    intent.putExtra("bookImageUrl", vo.getImgUrl());
                    intent.putExtra("selectPagePosition", selectPagePosition);
                    mContext.startActivity(intent);
                }
            }
        });
        mRcView.setAdapter(adapter);
    }
}
