/*
 * Wraps a horizontal wheel that lets the student pick one subject by name. setSubjects copies each
 * Subject's name into the wheel in order. It then installs a wheel listener that maps the picked
 * position back to the same list and forwards both to OnSubjectSelectedListener. The view measures
 * as 0x0 while it has no subjects. It swallows every touch while not clickable, so the wheel can
 * be frozen without being hidden.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.student.entity.Subject;
import com.lantouzi.wheelview.HorizontalWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学科
 */

public class SubjectView extends RelativeLayout {
    protected HorizontalWheelView subjectListWheelView;
    private List<Subject> subjectList;
    private OnSubjectSelectedListener onSubjectSelectedListener;

    public SubjectView(Context context) {
        super(context);
        init(context);
    }

    public SubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stu_layout_subject_view, this);
        subjectListWheelView = (HorizontalWheelView)findViewById(R.id.subject_list_wheel_view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to the children, so the wheel
        // cannot scroll while setClickable(false) is in effect.
        if(!isClickable()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setSubjects(List<Subject> subjects) {
        subjectList = subjects;
        // A null list shows an empty wheel, but subjectList itself stays null, so onMeasure still
        // collapses the view.
        List<Subject> subs = subjectList == null ? new ArrayList<Subject>() : subjectList;
        List<String> names = new ArrayList<String>();

        for (Subject subject : subs) {
            names.add(subject.getName());
        }

        subjectListWheelView.setItems(names);
        subjectListWheelView.setOnWheelItemSelectedListener(new HorizontalWheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemSelected(int position) {
                // The listener field is read at selection time, so it may be set before or after
                // setSubjects. The position lines up with subjectList because the names were built
                // from that list in order.
                if(onSubjectSelectedListener != null) {
                    onSubjectSelectedListener.OnSubjectSelected(position, subjectList.get(position));
                }
            }
        });

        // Needed because onMeasure depends on whether the list is empty; a list that was empty and
        // is now filled must be measured again to appear.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(subjectList == null || subjectList.size() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSubjectSelectedListener(OnSubjectSelectedListener onSubjectSelectedListener) {
        this.onSubjectSelectedListener = onSubjectSelectedListener;
    }

    /**
     * 学科选中回调
     */
    public interface OnSubjectSelectedListener {
        public void OnSubjectSelected(int position, Subject subject);
    }
}
