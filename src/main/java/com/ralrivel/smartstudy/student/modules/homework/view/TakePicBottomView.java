/*
 * Provides the bottom control bar of a picture-taking screen. It inflates one layout holding a
 * subject wheel, a preview step panel, a crop step panel and a loading view. setStatus is the
 * single place that switches which of the three is visible and notifies the listener. setDoneCount
 * keeps the done buttons of both steps in the same state. Clicks from all buttons come back
 * through onClick, which routes each by view id to one listener callback.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrivel.smartstudy.R;
import com.lantouzi.wheelview.HorizontalWheelView;

import java.util.List;
import java.util.Locale;

public class TakePicBottomView extends RelativeLayout implements View.OnClickListener {

    /**
     * The three states setStatus switches between; each shows exactly one of stepPreview, stepCrop
     * or loadingView and hides the other two.
     */
    public enum Status {PREVIEW, CROP, Loading}

    protected HorizontalWheelView subjectListWheelView;
    //step1
    protected ImageView album;
    protected ImageView takePicture;
    protected TextView doneButton;
    protected RelativeLayout stepPreview;
    //step2
    protected ImageView takePicture2;
    protected TextView doneButton2;
    protected RelativeLayout stepCrop;


    protected LoadingView loadingView;
    protected TextView retakePicture;
    /**
     * Starts null so the first setStatus call always differs from it and applies its visibility
     * changes.
     */
    private TakePicBottomView.Status status = null;
    /**
     * Receives the button callbacks and, through setListener, the wheel selection events; while it
     * is null, clicks and status changes reach no one.
     */
    private TakePicBottomView.Listener mListener = null;

    public TakePicBottomView(Context context) {
        super(context);
        this.init(context);
    }

    public TakePicBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public TakePicBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Inflates into this view itself, so the ids looked up by initView come from that layout.
     * initView has to run before setDoneCount and setStatus because both use the fields it fills.
     * At construction mListener is still null, so the initial PREVIEW state is reported to no
     * listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stu_layout_take_pic_status, this);
        this.initView(this);
        this.setDoneCount(0);
        this.setStatus(TakePicBottomView.Status.PREVIEW);
    }

    public void setSubjectItems(List<String> items) {
        subjectListWheelView.setItems(items);
    }

    public TakePicBottomView.Status getStatus() {
        return this.status;
    }

    /**
     * Passes a null message, clearing the loading text.
     */
    public void setStatus(TakePicBottomView.Status status) {
        this.setStatus(status, null);
    }

    /**
     * Does nothing when the status equals the current one, so a new message for an unchanged
     * status is not shown; status must be non-null because equals is called on it. The message is
     * written on every change, even to states where the loading view is hidden. Loading is the
     * only state that starts the animation; the other two stop it before hiding the view.
     */
    public void setStatus(TakePicBottomView.Status status, CharSequence message) {
        if (!status.equals(this.status)) {
            this.status = status;
            loadingView.setMessage(message);
            if (TakePicBottomView.Status.PREVIEW.equals(status)) {
                loadingView.stopAnimation();
                stepPreview.setVisibility(VISIBLE);
                stepCrop.setVisibility(GONE);
                loadingView.setVisibility(GONE);
            } else if (TakePicBottomView.Status.CROP.equals(status)) {
                loadingView.stopAnimation();
                stepPreview.setVisibility(GONE);
                stepCrop.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            } else if (TakePicBottomView.Status.Loading.equals(status)) {
                stepPreview.setVisibility(GONE);
                stepCrop.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                loadingView.startAnimation();
            }

            this.onStatusChanged(status);
        }
    }

    private void onStatusChanged(TakePicBottomView.Status status) {
        if (null != this.mListener) {
            this.mListener.onStatusChanged(status);
        }

    }

    /**
     * The same object is also handed to the wheel, which works because Listener extends the
     * wheel's item-selected listener type.
     */
    public void setListener(TakePicBottomView.Listener listener) {
        this.mListener = listener;
        this.subjectListWheelView.setOnWheelItemSelectedListener(listener);
    }

    /**
     * Both done buttons always share the same label and visibility. A count of 1 or more shows
     * them with the count in brackets, for example 3 gives the label followed by (3). Zero or a
     * negative count hides them and restores the plain label.
     */
    public void setDoneCount(int count) {
        if (count >= 1) {
            doneButton.setText(String.format(Locale.getDefault(), "完成(%d)", count));
            doneButton2.setText(String.format(Locale.getDefault(), "完成(%d)", count));
            doneButton.setVisibility(VISIBLE);
            doneButton2.setVisibility(VISIBLE);
        } else {
            doneButton.setText("完成");
            doneButton2.setText("完成");
            doneButton.setVisibility(GONE);
            doneButton2.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album) {
            if (null != this.mListener) {
                this.mListener.onAlbumClick();
            }
        } else if (v.getId() == R.id.retake_picture) {
            if (null != this.mListener) {
                this.mListener.onReTakePictureClick();
            }
        } else if (v.getId() == R.id.take_picture) {
            if (null != this.mListener) {
                this.mListener.onTakePictureClick();
            }
        } else if (v.getId() == R.id.take_picture_2) {
            if (null != this.mListener) {
                this.mListener.onTakeOneMorePictureClick();
            }
        } else if (v.getId() == R.id.done_button || v.getId() == R.id.done_button_2) {
            if (null != this.mListener) {
                this.mListener.onDoneClick();
            }
        }
    }

    /**
     * Callbacks the host implements; it also receives subject wheel selections because it extends
     * the wheel listener interface.
     */
    public interface Listener extends HorizontalWheelView.OnWheelItemSelectedListener {
        void onStatusChanged(TakePicBottomView.Status status);

        void onTakePictureClick();

        void onTakeOneMorePictureClick();

        void onDoneClick();

        void onReTakePictureClick();

        void onAlbumClick();
    }

    /**
     * Sets this view as the click listener on each button; stepPreview, stepCrop and loadingView
     * are kept only for the visibility switching in setStatus.
     */
    private void initView(View v) {
        this.subjectListWheelView = (HorizontalWheelView) v.findViewById(R.id.subject_list_wheel_view);
        this.album = (ImageView) v.findViewById(R.id.album);
        this.album.setOnClickListener(this);
        this.takePicture = (ImageView) v.findViewById(R.id.take_picture);
        this.takePicture.setOnClickListener(this);
        this.doneButton = (TextView) v.findViewById(R.id.done_button);
        this.doneButton.setOnClickListener(this);
        this.stepPreview = (RelativeLayout) v.findViewById(R.id.step_preview);

        this.takePicture2 = (ImageView) v.findViewById(R.id.take_picture_2);
        this.takePicture2.setOnClickListener(this);
        this.doneButton2 = (TextView) v.findViewById(R.id.done_button_2);
        this.doneButton2.setOnClickListener(this);
        this.stepCrop = (RelativeLayout) v.findViewById(R.id.step_crop);

        this.loadingView = (LoadingView) v.findViewById(R.id.loading_view);

        this.retakePicture = (TextView) v.findViewById(R.id.retake_picture);
        this.retakePicture.setOnClickListener(this);
    }

}
