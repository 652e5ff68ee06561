/*
 * Shows homework recommendations in a three-column grid and opens the next screen when one is
 * tapped. Before the view is built, the caller supplies the list, the page position and the owning
 * SetHomeWorkContentFragment through chained setters, because initView hands the list to the
 * adapter only once. A tapped item either opens SelectTestQuestionsActivity for that item or, for
 * the paper entry, opens PaperListActivity. In that case it passes the ids of papers already in
 * the content fragment's work list.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.modules.sethomework.adapter.HomeWorkRecommendAdapter;
import com.ralrivel.smartstudy.modules.sethomework.dict.SetHomeWorkContentTypeEnum;
import com.ralrivel.smartstudy.modules.sethomework.entity.SetHomeWorkContentEntity;
import com.ralrivel.smartstudy.modules.sethomework.presenter.ContentRecommendPresenter;
import com.ralrivel.smartstudy.modules.sethomework.presenter.IContentRecommendPresenter;
import com.ralrivel.smartstudy.modules.sethomework.vo.HomeWorkRecommendVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentRecommendFragment extends BaseFragment<IContentRecommendView, IContentRecommendPresenter> implements IContentRecommendView {

    @BindView(R.id.rc_view)
    RecyclerView mRcView;

    private List<HomeWorkRecommendVO> mRecommendList;
    private int selectPagePosition;
    private SetHomeWorkContentFragment mContentFragment;

    /**
     * Replacing the list after initView has run does not reach the adapter, which already holds
     * the earlier reference.
     */
    public ContentRecommendFragment setRecommendList(List<HomeWorkRecommendVO> recommendList) {
        mRecommendList = recommendList;
        return this;
    }

    /**
     * Read when an item is tapped and forwarded by both branches as the "selectPagePosition"
     * extra.
     */
    public ContentRecommendFragment setSelectPagePosition(int selectPagePosition) {
        this.selectPagePosition = selectPagePosition;
        return this;
    }

    /**
     * Must be set before a paper item is tapped, because the paper branch calls getWorkContentList
     * on it with no null check.
     */
    public ContentRecommendFragment setContentFragment(SetHomeWorkContentFragment mContentFragment) {
        this.mContentFragment = mContentFragment;
        return this;
    }

    @Override
    public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the layout's
        // root.
        return inflater.inflate(R.layout.fragment_content_recommend, null);
    }

    @Override
    protected void initView(View view) {
        mRcView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // With nested scrolling off, the grid does not take part in nested scrolling with a
        // scrolling parent.
        mRcView.setNestedScrollingEnabled(false);
        mRcView.setAdapter(new HomeWorkRecommendAdapter(mContext, mRecommendList, new HomeWorkRecommendAdapter.OnRecommendItemClickListener() {
            @Override
            public void onItemClick(HomeWorkRecommendVO item) {
                // An item counts as the paper entry only when its image URL field equals "试卷"
                // exactly. An empty or null URL, or any other value, opens the question picker
                // with the item's id, Chinese name and URL.
                if (TextUtils.isEmpty(item.getImgUrl())||!item.getImgUrl().equals("试卷")) {
                    CdyUtils.getLogd("bbb","jiayouba");
                    Intent intent = new Intent(mContext, SelectTestQuestionsActivity.class);
                    intent.putExtra("itemBundleID",item.getId());
                    intent.putExtra("bookName",item.getItemBundleNameCN());
                    intent.putExtra("bookImageUrl",item.getImgUrl());
                    intent.putExtra("selectPagePosition",selectPagePosition);
                    mContext.startActivity(intent);
                }else{
                    CdyUtils.getLogd("aaa","jiayouba");
                    // Example: TestLibrary entries with paper p1, p1 again and no paper, plus an
                    // entry of another type, give ["p1"]. The contains check keeps ids unique in
                    // first-seen order.
                    List<String> hadPaperIds=new ArrayList<>();
                    List<SetHomeWorkContentEntity> mWorkContentList=mContentFragment.getWorkContentList();
                    for(int i=0;i<mWorkContentList.size();i++){
                        SetHomeWorkContentEntity entity=mWorkContentList.get(i);
                        if(entity.getContentType()== SetHomeWorkContentTypeEnum.TestLibrary){
                            if(entity.getPaperTestBean()!=null){
                                if(!hadPaperIds.contains(entity.getPaperTestBean().getId())){
                                    hadPaperIds.add(entity.getPaperTestBean().getId());
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(mContext, PaperListActivity.class);
                    intent.putExtra("selectPagePosition", selectPagePosition);
                    // The ArrayList is cast so putExtra resolves to the Serializable overload. The
                    // list is sent even when it is empty.
                    intent.putExtra("addIds", (Serializable) hadPaperIds);
                    mContext.startActivity(intent);
                }
            }
        }));
    }

    @Override
    protected IContentRecommendPresenter createPresenter() {
        // The presenter gets the context and this fragment, which also serves as its view
        // interface through createView below.
        return new ContentRecommendPresenter(mContext, this);
    }

    @Override
    protected IContentRecommendView createView() {
        return this;
    }
}
