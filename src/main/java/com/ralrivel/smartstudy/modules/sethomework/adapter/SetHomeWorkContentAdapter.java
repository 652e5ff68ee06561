/*
 * Lists the content chosen for a homework assignment, mixing exercise-book rows, question-bank
 * paper rows and empty placeholder rows in one RecyclerView. getItemViewType turns each entity's
 * content type into a view type, onCreateViewHolder picks the matching layout and holder, and
 * onBindViewHolder fills the row after checking the holder's class. Exercise-book rows nest a page
 * list driven by HomeWorkExercisePageAdapter, which receives the same listener, row position and
 * entity. Deletions and item clicks from every row kind are reported through the one
 * OnHomeWorkContentListener.
 */
package com.ralrivel.smartstudy.modules.sethomework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.entity.PaperTestBean;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkExerciseBookPageEntity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SetHomeWorkContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setHomeWorkContentListener runs. Each handler checks it at click time, so a
     * listener set after binding still receives events.
     */
    private OnHomeWorkContentListener listener;

    /**
     * Every callback receives the row's entity and the position captured when the row was bound.
     */
    public interface OnHomeWorkContentListener {
        void onDeleteItem(SetHomeWorkContentEntity setHomeWorkContentEntity, int position);

        void onExerciseBookItemClick(SetHomeWorkContentEntity setHomeWorkContentEntity, int position);

        void onPaperItemClick(SetHomeWorkContentEntity setHomeWorkContentEntity, int position);
    }

    public void setHomeWorkContentListener(OnHomeWorkContentListener listener) {
        this.listener = listener;
    }

    /**
     * Read by getItemViewType as well as by binding; a null list reports zero rows, so neither
     * method is then called.
     */
    private List<SetHomeWorkContentEntity> mDataList;
    private Context mContext;

    public SetHomeWorkContentAdapter(Context context, List<SetHomeWorkContentEntity> mDataList) {
        mContext = context;
        this.mDataList = mDataList;
    }

    /**
     * Holder for a question-bank paper row, holding the cover image, delete icon, name, count,
     * score and clickable body.
     */
    public class TestLibraryHolder extends RecyclerView.ViewHolder {
        RoundedImageView paperImageIv;
        ImageView deleteIv;
        TextView paperNameTv, paperCountTv, paperScoreTv;
        LinearLayout itemTab;

        public TestLibraryHolder(View view) {
            super(view);
            paperImageIv = (RoundedImageView) view.findViewById(R.id.iv_paper_image);
            deleteIv = (ImageView) view.findViewById(R.id.iv_paper_delete);
            paperNameTv = (TextView) view.findViewById(R.id.tv_paper_name);
            paperCountTv = (TextView) view.findViewById(R.id.tv_paper_count);
            paperScoreTv = (TextView) view.findViewById(R.id.tv_paper_score);
            itemTab = (LinearLayout) view.findViewById(R.id.ll_item_tab);
        }
    }

    /**
     * Holder for an exercise-book row, including the nested RecyclerView that lists its pages.
     */
    public class ExerciseBookHolder extends RecyclerView.ViewHolder {
        RoundedImageView bookImageIv;
        ImageView deleteBookIv;
        TextView bookNameTv, selectQuestionNumTv;
        RecyclerView homeWorkPageRcView;
        LinearLayout itemTab;

        public ExerciseBookHolder(View view) {
            super(view);
            bookImageIv = (RoundedImageView) view.findViewById(R.id.iv_book_image);
            deleteBookIv = (ImageView) view.findViewById(R.id.iv_delete_book);
            bookNameTv = (TextView) view.findViewById(R.id.tv_book_name);
            selectQuestionNumTv = (TextView) view.findViewById(R.id.tv_select_book_question_num);
            homeWorkPageRcView = (RecyclerView) view.findViewById(R.id.rc_home_work_page);
            itemTab = (LinearLayout) view.findViewById(R.id.ll_item_tab);
        }
    }

    /**
     * Placeholder row with no child views to bind.
     */
    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View view) {
            super(view);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Compares against the int values returned by getItemViewType; any value that matches
        // neither type gets the empty layout.
        if (SetHomeWorkContentTypeEnum.ExerciseBook.getValue() == viewType) {//练习册
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_set_home_work_content_exercise_book, parent, false);
            ExerciseBookHolder holder = new ExerciseBookHolder(view);
            return holder;
        } else if (SetHomeWorkContentTypeEnum.TestLibrary.getValue() == viewType) {//试题库
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_set_home_work_content_test_library, parent, false);
            TestLibraryHolder holder = new TestLibraryHolder(view);
            return holder;

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_set_home_work_content_empty, parent, false);
            EmptyHolder holder = new EmptyHolder(view);
            return holder;
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only one of the holder branches below applies, chosen by the holder's class, which
        // onCreateViewHolder derived from this entity's type.
        SetHomeWorkContentEntity setHomeWorkContentEntity = mDataList.get(position);

        if (holder instanceof ExerciseBookHolder) {
            ExerciseBookHolder exerciseBookHolder = (ExerciseBookHolder) holder;

            CdyUtils.getLogd("SetHomeWorkContentAdapter---联系册ExerciseBookHolder", "jiayouba");

            // With an image path, Glide loads the TeacherContext host, a slash and that path,
            // showing the grey rounded shape while loading. Without a path, clear cancels any
            // pending load for the recycled view before the placeholder is set, so an earlier load
            // cannot overwrite it.
            if (!TextUtils.isEmpty(setHomeWorkContentEntity.getExerciseBookImageUrl())) {
                Glide.with(mContext).load(TeacherContext.getInstance().getFshost() + "/" + setHomeWorkContentEntity.getExerciseBookImageUrl())
                        .placeholder(R.drawable.shape_round_cccccc_4)
                        .into(exerciseBookHolder.bookImageIv);
            } else {
                Glide.with(mContext).clear(exerciseBookHolder.bookImageIv);
                exerciseBookHolder.bookImageIv.setImageResource(R.drawable.shape_round_cccccc_4);
            }
            if (!TextUtils.isEmpty(setHomeWorkContentEntity.getExerciseBookName())) {
                exerciseBookHolder.bookNameTv.setText(setHomeWorkContentEntity.getExerciseBookName());
            } else {
                exerciseBookHolder.bookNameTv.setText("");
            }

            // Sums the selected questions across all pages, and a page with a null selection adds
            // nothing; pages holding 3, null and 5 selections give 8.
            int selectCount = 0;
            if (setHomeWorkContentEntity.getExerciseBookPageList() != null) {
                // The child adapter gets this new list object rather than the entity's own list.
                List<SetHomeWorkExerciseBookPageEntity> setHomeWorkExerciseBookPageEntities = new ArrayList<>(setHomeWorkContentEntity.getExerciseBookPageList());
                for (int i = 0; i < setHomeWorkExerciseBookPageEntities.size(); i++) {
                    SetHomeWorkExerciseBookPageEntity setHomeWorkExerciseBookPageEntity = setHomeWorkExerciseBookPageEntities.get(i);
                    if (setHomeWorkExerciseBookPageEntity.getSelectQuestionList() != null) {
                        selectCount += setHomeWorkExerciseBookPageEntity.getSelectQuestionList().size();
                    }
                }

                // A linear layout with nested scrolling off, so the pages stack inside the outer
                // list instead of scrolling on their own.
                exerciseBookHolder.homeWorkPageRcView.setLayoutManager(new LinearLayoutManager(mContext));
                exerciseBookHolder.homeWorkPageRcView.setNestedScrollingEnabled(false);

                CdyUtils.getGsonStr(setHomeWorkExerciseBookPageEntities, "seeyou");

                CdyUtils.getLogd("SetHomeWorkContentAdapter---新建练习册HomeWorkExercisePageAdapter", "jiayouba");

                // Built anew on each bind with the listener, the row position and the entity.
                HomeWorkExercisePageAdapter homeWorkExercisePageAdapter = new HomeWorkExercisePageAdapter(mContext, setHomeWorkExerciseBookPageEntities, listener, position, setHomeWorkContentEntity);
                exerciseBookHolder.homeWorkPageRcView.setAdapter(homeWorkExercisePageAdapter);
            } else {
                // A null page list clears any adapter left on a recycled row, and the count label
                // then shows zero.
                exerciseBookHolder.homeWorkPageRcView.setAdapter(null);
            }
            // For 8 selected questions the label reads 共8题.
            exerciseBookHolder.selectQuestionNumTv.setText("共" + selectCount + "题");

            exerciseBookHolder.deleteBookIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteItem(setHomeWorkContentEntity, position);
                    }
                }
            });

            // Tapping the row reports an exercise-book item click for this entity.
            exerciseBookHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExerciseBookItemClick(setHomeWorkContentEntity, position);
                    }
                }
            });

            // a short tap on the page list counts as a click on the whole book item
            exerciseBookHolder.homeWorkPageRcView.setOnTouchListener(new View.OnTouchListener() {

                // Holds the time of the last ACTION_DOWN. It is kept per listener instance, and a
                // new instance is set on each bind.
                long downTime;


                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis();
                    } else if (MotionEvent.ACTION_UP == event.getAction()) {
                        // Only the elapsed time is checked. An up 800 ms after the down reports a
                        // click and one after 1200 ms does not, however far the finger moved.
                        if (System.currentTimeMillis() - downTime <= 1000) {
                            if (listener != null) {
                                listener.onExerciseBookItemClick(setHomeWorkContentEntity, position);
                            }
                        }
                    }
                    // Returning false leaves the event to the RecyclerView itself, so scrolling
                    // and touches on page items are still handled there.
                    return false;
                }
            });
        }

        if (holder instanceof TestLibraryHolder) {
            TestLibraryHolder testLibraryHolder = (TestLibraryHolder) holder;

            // When there is no paper, the image is reset and the name, count and score are
            // cleared.
            if (setHomeWorkContentEntity.getPaperTestBean() != null) {
                PaperTestBean paperTestBean = setHomeWorkContentEntity.getPaperTestBean();

                testLibraryHolder.paperImageIv.setImageResource(R.drawable.ic_test_library);
                // An empty paper name clears the previous text.
                if (!TextUtils.isEmpty(paperTestBean.getItemBundleNameCN())) {
                    testLibraryHolder.paperNameTv.setText(paperTestBean.getItemBundleNameCN());
                } else {
                    testLibraryHolder.paperNameTv.setText("");
                }

                // For 20 questions and a score of 100 the labels read "共  20  题" and "总分：100",
                // with the spaces included.
                testLibraryHolder.paperCountTv.setText("共  " + paperTestBean.getCount() + "  题");
                testLibraryHolder.paperScoreTv.setText("总分：" + paperTestBean.getScore());
            } else {
                testLibraryHolder.paperImageIv.setImageResource(R.drawable.shape_round_cccccc_4);
                testLibraryHolder.paperNameTv.setText("");
                testLibraryHolder.paperCountTv.setText("");
                testLibraryHolder.paperScoreTv.setText("");
            }

            testLibraryHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteItem(setHomeWorkContentEntity, position);
                    }
                }
            });

            // Tapping a paper row's body reports onPaperItemClick, while the delete icon reports
            // deletion as it does for exercise-book rows.
            testLibraryHolder.itemTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPaperItemClick(setHomeWorkContentEntity, position);
                    }
                }
            });
        }

        // Empty rows have nothing to bind.
        if (holder instanceof EmptyHolder) {

        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares enum constants by identity, so any other content type, including null, returns
        // 0.
        if (SetHomeWorkContentTypeEnum.ExerciseBook == mDataList.get(position).getContentType()) {
            // The enum's int value doubles as the view type that onCreateViewHolder matches on.
            return SetHomeWorkContentTypeEnum.ExerciseBook.getValue();
        } else if (SetHomeWorkContentTypeEnum.TestLibrary == mDataList.get(position).getContentType()) {
            return SetHomeWorkContentTypeEnum.TestLibrary.getValue();
        } else {
            return 0;
        }
    }
}
