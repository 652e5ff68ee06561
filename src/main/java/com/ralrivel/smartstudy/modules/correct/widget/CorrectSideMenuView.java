/*
 * Side menu for the correction screen. An open button slides the menu tab in with
 * anim_menu_right_in, a close area slides it out with anim_menu_right_out, and mSideMenuOpen
 * blocks a repeated open or close. The menu's buttons switch between full-page and single-page
 * display, mark all right or all wrong, toggle recommendation, open a grade or score popup, or
 * open comments, and report each action through OnMenuItemClickListener. Callers supply the
 * listener and the grade list, choose whether the grade and score buttons show, and set the
 * recommend look via setGoodView.
 */
package com.ralrivel.smartstudy.modules.correct.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.correct.dict.CorrectPageTypeEnum;
import com.ralrivel.smartstudy.modules.correct.vo.GetCorrectHomeworkVO;

import java.util.List;

public class CorrectSideMenuView extends RelativeLayout{

    @BindView(R.id.iv_side_menu_open)
    ImageView mOpenBtn;
    @BindView(R.id.view_side_menu_close)
    View mCloseBtn;
    @BindView(R.id.ll_side_menu_tab)
    LinearLayout mMenuTab;
    @BindView(R.id.tv_correct_page_type)
    TextView mPageTypeTv;
    @BindView(R.id.tv_correct_grade)
    TextView mCorrectGradeTv;
    @BindView(R.id.tv_correct_score)
    TextView mCorrectScoreTv;
    @BindView(R.id.tv_allRight)
    TextView mAllRightTv;
    @BindView(R.id.tv_tui)
    TextView mTuiTv;
    @BindView(R.id.tv_allWrong)
    TextView mAllWrongTv;

    /**
     * Used to load the slide-in and slide-out animations.
     */
    private Context mContext;
    // 侧边菜单是否打开
    private boolean mSideMenuOpen;
    // 整张批文显示
    private CorrectPageTypeEnum mPageType = CorrectPageTypeEnum.FullPage;

    /**
     * Set by setOnMenuItemClickListener and called from the click handlers set up in init.
     */
    private OnMenuItemClickListener mMenuItemClickListener;
    /**等级制信息*/
    private List<GetCorrectHomeworkVO.Grade> gradeNames;

    public CorrectSideMenuView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Used when the menu is inflated from XML; both constructors share init.
     */
    public CorrectSideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setCorrectGradeTvVisiable(boolean visiable) {
        mCorrectGradeTv.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setCorrectScoreTvVisiable(boolean visiable) {
        mCorrectScoreTv.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    /**
     * When true, the button shows the cancel-recommend label on a blue shape with white text;
     * otherwise it shows the plain recommend label on a light shape with dark text.
     */
    public void setGoodView(boolean good) {
        if (good) {
            mTuiTv.setText("取消\n推荐");
            mTuiTv.setBackgroundResource(R.drawable.shape_round_blue_4);
            mTuiTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mTuiTv.setText("推荐");
            mTuiTv.setBackgroundResource(R.drawable.shape_round_f5f9fd_4);
            mTuiTv.setTextColor(Color.parseColor("#434B64"));
        }
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Passing this as the root attaches the layout as children of this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_correct_side_menu_view,this);
        ButterKnife.bind(this, view);

        // Shows the FullPage label before any tap.
        changePageTypeUI();

        mOpenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnim();
            }
        });

        mCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnim();
            }
        });

        mPageTypeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only FullPage and SingePage are swapped. The label is refreshed before the
                // listener runs, so it receives the new mode.
                if (mPageType == CorrectPageTypeEnum.FullPage) {
                    mPageType = CorrectPageTypeEnum.SingePage;
                } else if (mPageType == CorrectPageTypeEnum.SingePage){
                    mPageType = CorrectPageTypeEnum.FullPage;
                }
                changePageTypeUI();

                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onPageTypeClick(mPageType);
                }
            }
        });

        mAllWrongTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuItemClickListener.onAllWrongListener();
            }
        });

        mCorrectGradeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new grade popup on each tap with the current gradeNames and forwards
                // the chosen grade to onGradeCklick. The y offset is minus 1.5 times the button
                // height: for a 40 px button, -60 moves the popup top 20 px above the button's
                // top.
                new CorrectGradeView(getContext(), gradeNames, new CorrectGradeView.GradeClickListener() {
                    @Override
                    public void onGradeClick(GetCorrectHomeworkVO.Grade grade) {
                        mMenuItemClickListener.onGradeCklick(grade);
                    }
                }).showAsDropDown(mCorrectGradeTv, 0, - mCorrectGradeTv.getHeight() - mCorrectGradeTv.getHeight() / 2);
            }
        });

        mCorrectScoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same offset as the grade popup: -1.5 times the button height.
                new CorrectScoreView(getContext()).showAsDropDown(mCorrectScoreTv, 0, - mCorrectScoreTv.getHeight() - mCorrectScoreTv.getHeight() / 2);
            }
        });

        mAllRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuItemClickListener.onAllRightListener();
            }
        });

        mTuiTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuItemClickListener.onTuiClick();
            }
        });

        // publish_comment is looked up directly rather than through a bound field.
        findViewById(R.id.publish_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuItemClickListener != null)
                mMenuItemClickListener.onCommentClick();
            }
        });
    }

    /**
     * The label text comes from the enum's getTable.
     */
    private void changePageTypeUI() {
        mPageTypeTv.setText(mPageType.getTable());
    }

    private void openAnim() {
        // Ignores an open request while the menu is already open, so the animation does not
        // restart.
        if (mSideMenuOpen)
            return;

        mSideMenuOpen = true;

        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_menu_right_in);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Views are swapped when the animation starts, so the tab is visible while it
                // slides in.
                mOpenBtn.setVisibility(View.GONE);
                mMenuTab.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMenuTab.startAnimation(mAnim);
    }

    private void closeAnim() {
        if (!mSideMenuOpen)
            return;

        mSideMenuOpen = false;

        Animation mAnim = AnimationUtils.loadAnimation(mContext, R.anim.anim_menu_right_out);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are swapped only when the animation ends, so the slide-out stays visible;
                // INVISIBLE keeps the tab's layout space.
                mOpenBtn.setVisibility(View.VISIBLE);
                mMenuTab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMenuTab.startAnimation(mAnim);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.mMenuItemClickListener = menuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        void onPageTypeClick(CorrectPageTypeEnum pageType);
        void onAllRightListener();
        void onAllWrongListener();
        void onTuiClick();
        /**等级制*/
        void onGradeCklick(GetCorrectHomeworkVO.Grade grade);
        void onCommentClick();
    }

    /**
     * Stored by reference and read only when the grade button is tapped, so it must be set before
     * that tap.
     */
    public void setGradeNames(List<GetCorrectHomeworkVO.Grade> gradeNames) {
        this.gradeNames = gradeNames;
    }
}
