/*
 * Marks one question in a per-question page. It reads the question at the "position" argument from
 * the shared CorrectUtil.questions list, renders its text and lists the student's answer pictures.
 * The teacher marks it right, wrong or half right, with a score spinner for half right. Marks move
 * two ways: a state change on a picture checks the matching radio button, and checking a button
 * pushes the state back into the image adapter. The chosen score and the legal flag are written
 * straight into the shared QuestionBean.
 */
package com.ralrivel.smartstudy.modules.correct.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.modules.base.BaseFragment;
import com.ralrivel.smartstudy.modules.correct.adapter.ChooseScoreAdapter;
import com.ralrivel.smartstudy.modules.correct.adapter.CorrectStudentImgAdapter;
import com.ralrivel.smartstudy.modules.correct.entity.AnswerPictures;
import com.ralrivel.smartstudy.modules.correct.entity.QuestionBean;
import com.ralrivel.smartstudy.modules.correct.presenter.CorrectSinglePagePresenter;
import com.ralrivel.smartstudy.modules.correct.presenter.ICorrectSinglePagePresenter;
import com.ralrivel.smartstudy.modules.correct.texthtml.TextHtmlUtil;
import com.ralrivel.smartstudy.modules.correct.utils.CorrectUtil;
import com.ralrivel.smartstudy.modules.sethomework.widget.ListViewForScrollView;
import com.ralrivel.smartstudy.widget.paperview.PaperCorrectSingle;

import java.util.List;

public class CorrectSinglePageFragment extends BaseFragment<ICorrectSinglePageView, ICorrectSinglePagePresenter> implements ICorrectSinglePageView {
  private TextView questionContentTv;
  private ListViewForScrollView mPicLv;
  private RadioButton rightRb;
  private RadioButton halfRb;
  private RadioButton wrongRb;
  private Spinner mScoreSp;
  private RadioGroup mScoreRgp;
  private LinearLayout spll;// 半对时显示的分数选择区域
  /**
   * Index into CorrectUtil.questions, read in createView so it is set before onViewCreated uses
   * it.
   */
  private int position;
  private CorrectStudentImgAdapter imgAdapter;
  private List<AnswerPictures> answerPicturesList;



  @Override
  public View createView(LayoutInflater inflater, Bundle savedInstanceState) {
    position = getArguments().getInt("position");
    return inflater.inflate(R.layout.fragment_correct_single_page, null);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  protected void initView(View view) {
    mScoreSp = view.findViewById(R.id.sp_score);
    mScoreRgp = view.findViewById(R.id.rgp_score);
    spll = view.findViewById(R.id.spll);
    mPicLv = view.findViewById(R.id.lv_correctView);
    rightRb = view.findViewById(R.id.rb_right);
    wrongRb = view.findViewById(R.id.rb_wrong);
    halfRb = view.findViewById(R.id.rb_half);
    questionContentTv = view.findViewById(R.id.tv_question_content);
  }

  @Override
  protected ICorrectSinglePagePresenter createPresenter() {
    return new CorrectSinglePagePresenter(mContext, this);
  }

  @Override
  protected ICorrectSinglePageView createView() {
    return this;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    int status;
    QuestionBean questionBean = CorrectUtil.questions.get(position);
    TextHtmlUtil.setText(getLifecycleActivity(),questionContentTv,questionBean.getQuestion());
    answerPicturesList = questionBean.getAnswerPictureUrl();
    if (answerPicturesList != null && answerPicturesList.size() > 0) {
      // A marked (legal) question shows its stored isPassed on every picture; an unmarked one
      // gives every picture state 3. A null or empty picture list is skipped.
      if (questionBean.isLegal()) {
        status = questionBean.getIsPassed();
      } else {
        status = 3;
      }

      for (int i = 0; i < answerPicturesList.size(); i++) {
        answerPicturesList.get(i).setState(status);
      }
    }
    imgAdapter = new CorrectStudentImgAdapter(mContext, answerPicturesList, questionBean.getId(), new CorrectStudentImgAdapter.ChangeStateListener() {
      @Override
      public void onStateChange(PaperCorrectSingle.Status status) {
        switch (status) {
          case CORRECT://对
            spll.setVisibility(View.GONE);
            rightRb.setChecked(true);
            break;
          case INCORRECT://错
            spll.setVisibility(View.GONE);
            wrongRb.setChecked(true);
            break;
          case HALF_INCORRECT://半对
            spll.setVisibility(View.VISIBLE);
            halfRb.setChecked(true);
            break;
          default:
            break;
        }
      }
    });

    mPicLv.setAdapter(imgAdapter);// 加载学生答案(可能多张)

    // The score area starts visible only for a stored isPassed of 2, the half-right code, whether
    // or not the question counts as legal.
    if (questionBean.getIsPassed() == 2) {

      spll.setVisibility(View.VISIBLE);
    } else {
      spll.setVisibility(View.GONE);

    }

    // The spinner's entries are built from the question's full score, cut to an int.
    mScoreSp.setAdapter(new ChooseScoreAdapter(mContext, (int) questionBean.getScore()));

    mScoreSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // The spinner reports its first selection on layout without any user action. It is laid
      // out at the start only when the score area is visible then (a stored half right); later,
      // the first report follows the teacher choosing half right.
      private boolean initialSelection = questionBean.getIsPassed() == 2;

      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (initialSelection) {
          initialSelection = false;
          return;
        }

        // Spinner positions are 0-based, so picking the third entry (position 2) stores a score of
        // 3. Setting legal marks the question as scored.
        questionBean.setAnswerScore(position + 1);
        questionBean.setLegal(true);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The buttons map to the same codes as isPassed below: right 1, wrong 0, half 2.
    mScoreRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
          case R.id.rb_right:
            spll.setVisibility(View.GONE);
            imgAdapter.updateState(1);
            break;
          case R.id.rb_wrong:
            spll.setVisibility(View.GONE);
            imgAdapter.updateState(0);
            break;
          case R.id.rb_half:
            spll.setVisibility(View.VISIBLE);
            imgAdapter.updateState(2);
            break;
        }
      }
    });
    // The stored mark is restored only after the listeners are attached, so checking the button
    // also sets the score area and pushes the state into the pictures. An unmarked question leaves
    // every button unchecked.
    if (questionBean.isLegal()) {
      switch (questionBean.getIsPassed()) {
        case 0:
          wrongRb.setChecked(true);
          break;
        case 1:
          rightRb.setChecked(true);
          break;
        case 2:
          halfRb.setChecked(true);
          break;
      }
    }
  }
}
