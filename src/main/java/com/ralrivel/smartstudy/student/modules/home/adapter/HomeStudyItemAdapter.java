/*
 * Binds each study task from StudyItemModel.Items into one list row and routes taps on the row and
 * its action button. convert first hides the row's optional parts, then fills voice, pictures,
 * introduction, deadline, status labels, action button, cover image and suggested duration from
 * the item. It sets fresh click listeners on every bind. Taps store the item's id, areaID and
 * projectID in XclSingleton, then open a web page through openLoadWeb, hand the item to an
 * OnRefListener, or start HomeworkCommitActivity, whose success callback marks the item submitted
 * and rebinds the whole list. Audio playback is left to the OnTaskAudioItemClickListener given to
 * the constructor.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.Check;
import com.ralrivel.smartstudy.common.utils.XclSingleton;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.home.bean.StudyItemModel;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页学习任务适配器
 */
public class HomeStudyItemAdapter extends BaseQuickAdapter<StudyItemModel.Items, BaseViewHolder> {


    /**
     * Receives taps on the voice button; it may be null, and then tapping the voice area does
     * nothing.
     */
    @Nullable
    private OnTaskAudioItemClickListener listener;

    public OnRefListener getRefListener() {
        return refListener;
    }

    public void setRefListener(OnRefListener refListener) {
        this.refListener = refListener;
    }

    /**
     * Handles taps on a button of type 4. It is set after construction through setRefListener, and
     * while it is null those taps do nothing.
     */
    private OnRefListener refListener;

    /**
     * Every row is inflated from stu_item_list_study. data may be null and goes straight to the
     * base adapter; the listener is kept for the voice buttons.
     */
    public HomeStudyItemAdapter(@Nullable List<StudyItemModel.Items> data,@Nullable OnTaskAudioItemClickListener listener) {
        super(R.layout.stu_item_list_study, data);
        this.listener = listener;
    }

    /**
     * The base adapter calls this for each visible row, including recycled views that still carry
     * the previous item's state. So every optional view is reset or set below, and each click
     * listener is replaced.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudyItemModel.Items item) {

        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        TextView txtStudyType=helper.getView(R.id.txt_study_type);
        TextView txtSubjectNm=helper.getView(R.id.txt_subject_nm);
        TextView txtSubmitStatus=helper.getView(R.id.txt_submit_status);
        TextView txtTitleTwo=helper.getView(R.id.txt_title_two);
        TextView introduction=helper.getView(R.id.introduction);
        RoundImageView image=helper.getView(R.id.image);
        TextView txtImageTitle=helper.getView(R.id.txt_image_title);
        TextView txtTime=helper.getView(R.id.txt_time);
        TextView txtEndTimeStr=helper.getView(R.id.txt_end_time_str);
        LinearLayout linear=helper.getView(R.id.linear);
        TextView btnSubmit=helper.getView(R.id.btn_submit);
        TextView tvNoNeed = helper.getView(R.id.tv_no_need);

        TextView txtWarnTimeOut=helper.getView(R.id.txt_warn_time_out);

        LinearLayout txtSubmitError=helper.getView(R.id.txt_submit_error);
        TextView txtErrorMsg=helper.getView(R.id.tv_error_msg);

        RelativeLayout llVoice=helper.getView(R.id.ll_voice);
        RelativeLayout btnVoice=helper.getView(R.id.btn_voice);
        TextView txtVoiceSecond=helper.getView(R.id.txt_voice_second);
        LinearLayout btnVoiceMore=helper.getView(R.id.btn_voice_more);
        TextView lottieAudioPlay = helper.getView(R.id.lottie_audio_play);
        
        RelativeLayout llPicture=helper.getView(R.id.ll_picture);
        RoundImageView imagePictureOne=helper.getView(R.id.image_picture_one);
        RoundImageView imagePictureTwo=helper.getView(R.id.image_picture_two);
        LinearLayout btnPictureMore=helper.getView(R.id.btn_picture_more);

        // Hide the optional parts first, because the branches below only turn on what this item
        // needs. Without this, a recycled row could keep a previous item's error message, tag,
        // voice clip or pictures.
        txtSubmitError.setVisibility(View.GONE);
        txtSubmitStatus.setVisibility(View.GONE);
        txtWarnTimeOut.setVisibility(View.GONE);

        llVoice.setVisibility(View.GONE);
        btnVoiceMore.setVisibility(View.GONE);

        llPicture.setVisibility(View.GONE);
        btnPictureMore.setVisibility(View.GONE);
        imagePictureOne.setVisibility(View.GONE);
        imagePictureTwo.setVisibility(View.GONE);
        // Only the first voice clip gets a play button; a second or later clip only makes the
        // voice 'more' indicator appear. The clip path is joined to TeacherContext's file host
        // with a slash.
        if (item.getVoiceUrlList()!=null&&item.getVoiceUrlList().size()>0){
            llVoice.setVisibility(View.VISIBLE);
            if (item.getVoiceUrlList().size()>1){
                btnVoiceMore.setVisibility(View.VISIBLE);
            }
            txtVoiceSecond.setText(item.getVoiceUrlList().get(0).getSecond()+"\u201C");

            String audioUrl = TeacherContext.getInstance().getFshost() + "/" + item.getVoiceUrlList().get(0).getPath();
            // The URL is captured on each bind, so a recycled row plays the clip of the item it
            // shows now.
            btnVoice.setOnClickListener(v -> {
                if (listener != null){
                    listener.onPlay(audioUrl, lottieAudioPlay);
                }
            });
        }
        // One picture fills only the first slot, and two or more fill both slots with the first
        // two entries. More than two also shows the picture 'more' indicator and hides the voice
        // one.
        if (item.getPictureUrlList()!=null&&item.getPictureUrlList().size()>0){
            llPicture.setVisibility(View.VISIBLE);
            if (item.getPictureUrlList().size()>2){
                btnVoiceMore.setVisibility(View.GONE);
                btnPictureMore.setVisibility(View.VISIBLE);
            }
            if (item.getPictureUrlList().size()==1){
                imagePictureOne.setVisibility(View.VISIBLE);
                String imageUrl = TeacherContext.getInstance().getFshost() + "/" + item.getPictureUrlList().get(0);

                // Each load applies a 5-pixel corner radius and Glide's ALL disk cache strategy.
                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.transform(roundedCorners);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false from both callbacks lets Glide continue its default
                            // handling, so the loaded image or failure reaches the view as usual.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imagePictureOne);
            }else if (item.getPictureUrlList().size()>=2){
                imagePictureOne.setVisibility(View.VISIBLE);
                imagePictureTwo.setVisibility(View.VISIBLE);
                String imageUrl = TeacherContext.getInstance().getFshost() + "/" + item.getPictureUrlList().get(0);

                RoundedCorners roundedCorners = new RoundedCorners(5);
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.transform(roundedCorners);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(requestOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imagePictureOne);

                String imageUrl2 = TeacherContext.getInstance().getFshost() + "/" + item.getPictureUrlList().get(1);

                RoundedCorners roundedCorners2 = new RoundedCorners(5);
                RequestOptions requestOptions2 = new RequestOptions();
                requestOptions2 = requestOptions2.transform(roundedCorners2);
                requestOptions2.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext())
                        .load(imageUrl2)
                        .apply(requestOptions2)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imagePictureTwo);
            }
        }

        // Introduction "Read" with remark "p.3" gives "Read(p.3)", but item type "3" shows just
        // "Read". With no introduction the remark alone is shown, even for type "3", and with
        // neither the view is hidden.
        introduction.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getIntroduction())){
            if (!TextUtils.isEmpty(item.getRemark())) {
                introduction.setText(item.getIntroduction() + "(" + item.getRemark() + ")");
            } else {
                introduction.setText(item.getIntroduction());
            }
            if ("3".equals(item.getItemType())) {
                //过程性填写的，只显示单个内容，不显示过程性文案
                introduction.setText(item.getIntroduction());
            }
        }else{
            if (TextUtils.isEmpty(item.getRemark())){
                introduction.setVisibility(View.GONE);
            }else{
                introduction.setText(item.getRemark());

            }
        }

        // With finishCount 12, mode 1 shows "12人已交 | " followed by getEndDayOfWeek(), and mode 2
        // puts the no-time-limit text in place of the day. Any other mode hides the line, so the
        // text set there is never visible.
        if (1==item.getAnswerMode()){
            txtEndTimeStr.setVisibility(View.VISIBLE);
            txtEndTimeStr.setText(item.getFinishCount() +"人已交 | "+ item.getEndDayOfWeek());
        } else if (2==item.getAnswerMode()){
            txtEndTimeStr.setVisibility(View.VISIBLE);
            txtEndTimeStr.setText(item.getFinishCount() +"人已交 | 不限时");
        } else {
            txtEndTimeStr.setVisibility(View.GONE);
            txtEndTimeStr.setText("无需提交");
        }
        // The colour is reset on every bind because the overtime branch below may switch it to the
        // warning colour.
        txtEndTimeStr.setTextColor(getContext().getColor(R.color.color_666666));
        // Label types 1 and 4 show the recognition-error message, and 3 shows the teacher-returned
        // message. Types 2 and 4 show the submit tag, and 3 shows the returned tag. Any other
        // value, 8 included, leaves both views hidden as the reset above left them.
        switch (item.getLabelType()){
            case 1:
                txtSubmitError.setVisibility(View.VISIBLE);
                txtErrorMsg.setText("识别有异常，建议重交");
                break;
            case 2:
                txtSubmitStatus.setVisibility(View.VISIBLE);
                txtSubmitStatus.setBackgroundResource(R.mipmap.stu_ic_submit_now);
                break;
            case 3:
                //教师打回重做
                txtSubmitError.setVisibility(View.VISIBLE);
                txtSubmitStatus.setVisibility(View.VISIBLE);
                txtSubmitStatus.setBackgroundResource(R.mipmap.ic_repulse_tag);
                txtErrorMsg.setText("老师已打回，请重新提交");
                break;
            case 4:
                //识别异常，提示同 情形1，并显示状态标签
                txtSubmitError.setVisibility(View.VISIBLE);
                txtSubmitStatus.setVisibility(View.VISIBLE);
                txtErrorMsg.setText("识别有异常，建议重交");
                txtSubmitStatus.setBackgroundResource(R.mipmap.stu_ic_submit_now);
                break;
        }
        txtStudyType.setText(item.getPattern());
        // Only homework type "0" gets a button that depends on the item's state and the overtime
        // or overdue warnings. Every other type always gets the plain view-details button.
        if ("0".equals(item.getHomeWorkType())){
            tvNoNeed.setVisibility(View.GONE);
            // A row submitted from its button shows as type 2 (submission in progress) until the
            // list loads again.
            switch (1 == item.getIsSubmit() ? 2 : item.getButtonType()){
                // Types 0 and 5 look the same, but only type 0 also shows the no-need-to-submit
                // note.
                case 0:
                    tvNoNeed.setVisibility(View.VISIBLE);
                    btnSubmit.setTextColor(getContext().getColor(R.color.white));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_round));
                    btnSubmit.setText("查看详情");
                    break;
                case 1:
                    btnSubmit.setTextColor(getContext().getColor(R.color.white));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_round));
                    btnSubmit.setText("拍照提交");
                    break;
                case 2:
                    btnSubmit.setTextColor(Color.parseColor("#666666"));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_gray));
                    btnSubmit.setText("提交处理中");
                    break;
                case 3:
                    btnSubmit.setTextColor(Color.parseColor("#ffffff"));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_5696fc));
                    btnSubmit.setText("修改作业");
                    break;
                case 4:
                    btnSubmit.setTextColor(Color.parseColor("#ffffff"));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_5696fc));
                    btnSubmit.setText("订正作业");
                    break;
                case 5:
                    btnSubmit.setTextColor(getContext().getColor(R.color.white));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_round));
                    btnSubmit.setText("查看详情");
                    break;
                case 6:
                    btnSubmit.setTextColor(getContext().getColor(R.color.white));
                    btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_round));
                    btnSubmit.setText("补交作业");
                    break;
            }
            // Any value other than "0", null included, counts as overtime. The warning and the
            // orange deadline colour appear only in answer mode 1.
            if (!"0".equals(item.getIsOvertime())){
                if (1==item.getAnswerMode()){
                    txtWarnTimeOut.setText("超时");
                    txtWarnTimeOut.setVisibility(View.VISIBLE);
                    txtEndTimeStr.setTextColor(getContext().getColor(R.color.color_EC5B29));
                }
            }
            // This is checked after overtime, so when both apply the shared warning view ends up
            // with the overdue text.
            if ("1".equals(item.getIsOverdue())){
                txtWarnTimeOut.setText("过期");
                txtWarnTimeOut.setVisibility(View.VISIBLE);
            }
        }else {
            tvNoNeed.setVisibility(View.GONE);
            btnSubmit.setTextColor(getContext().getColor(R.color.white));
            btnSubmit.setBackground(getContext().getDrawable(R.drawable.study_list_item_submit_round));
            btnSubmit.setText("查看详情");
        }

        txtSubjectNm.setText(item.getProjectName());

        // The section-name line appears only when the item has a section name.
        if (TextUtils.isEmpty(item.getItemBundleSectionNameCN())){
            txtTitleTwo.setVisibility(View.GONE);
        }else{
            txtTitleTwo.setVisibility(View.VISIBLE);
            txtTitleTwo.setText(item.getItemBundleSectionNameCN());
        }
        // With no item type or type "3", the cover image and its caption are hidden. Other types
        // show both, with the bundle name as the caption on a dark background, or an empty caption
        // when there is no bundle name.
        if (!TextUtils.isEmpty(item.getItemType())) {
            if (item.getItemType().equals("3")){
                //过程性题不显示作业图片
                image.setVisibility(View.GONE);
                txtImageTitle.setVisibility(View.GONE);
            }else{
                image.setVisibility(View.VISIBLE);
                txtImageTitle.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getItemBundleName())){
                    txtImageTitle.setText(item.getItemBundleName());
                    txtImageTitle.setBackground(getContext().getDrawable(R.color.color_080808));
                }else{
                    txtImageTitle.setText("");
                }

                // Type "2", or type "4" without an image path, gets the bundled default picture.
                // Clearing Glide first cancels any load still pending for this recycled view, so a
                // late result cannot land over the default.
                if (item.getItemType().equals("2") || (item.getItemType().equals("4") && TextUtils.isEmpty(item.getImgUrl()))){
                    //使用默认图片
                    Glide.with(getContext()).clear(image);
                    image.setBackground(getContext().getResources().getDrawable(R.mipmap.jc));
                }else{
                    // Every other type loads the file host, a slash and imgUrl, with the same
                    // rounded-corner options as the pictures above.
                    String imageUrl = TeacherContext.getInstance().getFshost() + "/" + item.getImgUrl();
                    RoundedCorners roundedCorners = new RoundedCorners(5);
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.transform(roundedCorners);
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext())
                            .load(imageUrl)
                            .apply(requestOptions)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(image);
                }
            }
        } else {
            image.setVisibility(View.GONE);
            txtImageTitle.setVisibility(View.GONE);
        }
        // The suggested duration is shown with its label prefix only when the item has one.
        if (TextUtils.isEmpty(item.getRecDuration())){
            txtTime.setVisibility(View.GONE);
        }else{
            txtTime.setVisibility(View.VISIBLE);
            txtTime.setText("建议时长："+item.getRecDuration());
        }
        /**
         * 0：查看详情
         * 1：拍照提交
         * 2：提交处理中
         * 3：修改作业
         * 4: 订正作业
         * 5：查看详情
         * 6：补交作业
         */

        //提交作业页面
        btnSubmit.setOnClickListener(x -> {
            // The tap goes on only when Check.isFastClick() returns true; otherwise it is dropped
            // before anything is stored.
            if (!Check.isFastClick()) {
                return;
            }
            // The three keys are written before the blocking check below. So even a tap that ends
            // up doing nothing replaces the stored ids with this item's.
            XclSingleton.getInstance().put("id",item.getId());//试题id
            XclSingleton.getInstance().put("areaID", item.getAreaID());
            XclSingleton.getInstance().put("projectID", item.getProjectID());

            // Button type 2 (submission in progress), a row just submitted and label type 8 make
            // the button do nothing.
            if (item.getButtonType() == 2 || 1 == item.getIsSubmit() || item.getLabelType() == 8) {
                return;
            }

            // Types 3, 5 and 0 open the task's web page with id, areaID and projectID in the
            // query. Type 4 goes to refListener. Every other type that reaches this point, such as
            // 1 or 6, starts the camera submission.
            if (item.getButtonType() == 3 || item.getButtonType() == 5 || item.getButtonType() == 0){
                openLoadWeb("","/subPackages/student101/package_task/pages/nonstandard/index?id="+item.getId()+"&areaID="+item.getAreaID()+"&projectID="+item.getProjectID());
            } else if (item.getButtonType() == 4){
                if (refListener != null){
                    refListener.onRe(item);
                }
            } else {
                // If a put throws, the exception is only printed, and the activity still starts
                // with the fields added before it.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("projectID", item.getProjectID());
                    jsonObject.put("areaID", item.getAreaID());
                    jsonObject.put("expectedPictureCount", item.getPictureNum());
                    jsonObject.put("hmiType", (3 == item.getButtonType() || 4 == item.getButtonType()) ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HomeworkCommitActivity.start(getContext(), jsonObject, new CameraSubmit.Callback() {
                    @Override
                    public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                        // Marking the item submitted and rebinding all rows puts this row's button
                        // into the in-progress look. It also makes further taps on it return early
                        // until fresh data replaces the item.
                        item.setIsSubmit(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSubmitHomeworkFailed(Throwable throwable) {
                        // A failed submission falls back to the same web page that the
                        // view-details types open.
                        openLoadWeb("","/subPackages/student101/package_task/pages/nonstandard/index?id="+item.getId()+"&areaID="+item.getAreaID()+"&projectID="+item.getProjectID());
                    }
                });
            }
        });
        // A tap anywhere else on the row always opens the task's web page, whatever the button or
        // label type, after the same fast-click check and stored ids.
        rlItem.setOnClickListener(v -> {
            if (!Check.isFastClick()) {
                return;
            }
            XclSingleton.getInstance().put("id",item.getId());//试题id
            XclSingleton.getInstance().put("areaID", item.getAreaID());
            XclSingleton.getInstance().put("projectID", item.getProjectID());
            openLoadWeb("","/subPackages/student101/package_task/pages/nonstandard/index?id="+item.getId()+"&areaID="+item.getAreaID()+"&projectID="+item.getProjectID());
        });
    }

    //进入qui页面(提交作业和查看详情的时候)
    final void openLoadWeb(String flg,String url){
        // Starts FragmentView with the page path in the "url" extra and flg in the "flg" extra;
        // every call in this adapter passes an empty flg.
        Intent intent = new Intent(getContext(), FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }

    /**
     * Called for button type 4, whose label is the homework-correction action, with the tapped
     * row's item.
     */
    public interface OnRefListener{
        void onRe(StudyItemModel.Items item);
    }

    /**
     * onPlay receives the first clip's full URL and the row's lottieAudioPlay TextView as the play
     * icon.
     */
    public interface OnTaskAudioItemClickListener {
        /**
         * 开始播放音频监听事件
         *
         * @param taskAudioUrl 任务语音url
         * @param ivAudio 播放图标视图
         */
        void onPlay(String taskAudioUrl, TextView ivAudio);
    }
}
