/*
 * Binds each home-task row of a RecyclerView list: a voice clip, up to two work images, project
 * and section labels, a type icon, a deadline line, and an action button with status badges chosen
 * from the item's button type and label type. convert first resets the recyclable views and then
 * fills them in a fixed order, where the label-type switch can override what the button-type
 * switch set. Last, it hides the button for items already submitted. Clicking the row, or a button
 * whose state needs no new upload, stores id, areaID and projectID in XclSingleton and opens the
 * task web page through openLoadWeb. Other buttons start the camera submission flow, whose success
 * marks the item submitted and rebinds the list, while audio playback is handed to the
 * OnTaskAudioItemClickListener given to the constructor.
 */
package com.ralrivel.smartstudy.student.modules.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.home.bean.HomeTaskItemModel;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.view.HomeworkCommitActivity;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over HomeTaskItemModel.Items using the stu_item_list_task row layout; the listener is
 * its only own field.
 */
public class HomeTaskItemAdatper extends BaseQuickAdapter<HomeTaskItemModel.Items, BaseViewHolder> {
    /**
     * Receives play requests from the voice button; it may be null, in which case tapping the
     * voice button does nothing.
     */
    private OnTaskAudioItemClickListener listener;

    /**
     * Passes the row layout and the item list to BaseQuickAdapter, which binds each entry through
     * convert.
     */
    public HomeTaskItemAdatper(List<HomeTaskItemModel.Items> data, OnTaskAudioItemClickListener listener) {
        super(R.layout.stu_item_list_task, data);
        this.listener = listener;
    }

    /**
     * Called by BaseQuickAdapter each time a row is bound, including when a recycled row is
     * rebound to another item, so every view whose state varies by item is set or reset here on
     * each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeTaskItemModel.Items item) {
        // 首页任务列表.任务项 容器
        RelativeLayout rlItem = helper.getView(R.id.rl_item);
        //  项目名称
        TextView txtProjectName = helper.getView(R.id.txt_project_name);
        //  任务名称
        TextView txtItemName = helper.getView(R.id.txt_item_name);
        // 任务内容描述
        TextView txtContent = helper.getView(R.id.txt_content);
        // 项目分类名称
        TextView txtEndTimeStr = helper.getView(R.id.txt_end_time_str);
        // 提交错误
        TextView errorToastTxt = helper.getView(R.id.error_toast_txt);

        // 任务类型图标
        ImageView imageItemType = helper.getView(R.id.image_item_type);
        // 小节名称
        TextView txtSectionName = helper.getView(R.id.txt_section_name);
        // 截止时间或提交说明
        TextView txtItemNameWarn = helper.getView(R.id.txt_item_name_warn);
        // 提交状态标志
        TextView txtSubmitStatus = helper.getView(R.id.txt_submit_status);
        //  已超时
        TextView txtIsTimeOut = helper.getView(R.id.txt_is_time_out);
        //  超时
        TextView txtWarnTimeOut = helper.getView(R.id.txt_warn_time_out);
        //  去提交
        Button btnWarnSubmit = helper.getView(R.id.btn_warn_submit);
        // 审核未通过
        LinearLayout txtSubmitError = helper.getView(R.id.txt_submit_error);
        // 容器-语音
        RelativeLayout llVoice = helper.getView(R.id.ll_voice);
        // 按钮-播放
        RelativeLayout btnVoice = helper.getView(R.id.btn_voice);
        // 语音秒数
        TextView txtVoiceSecond = helper.getView(R.id.txt_voice_second);
        // 语音lottie
        TextView lottieAudioPlay = helper.getView(R.id.lottie_audio_play);
        // 容器-图片
        RelativeLayout llPicture = helper.getView(R.id.ll_picture);
        // 图片
        RoundImageView imagePictureOne = helper.getView(R.id.image_picture_one);
        RoundImageView imagePictureTwo = helper.getView(R.id.image_picture_two);
        //容器-任务项目
        LinearLayout ll_item_project = helper.getView(R.id.ll_item_project);

        // Hide the voice and picture areas first so a recycled row from an item with media does
        // not keep them; the blocks below show them again only when the item has voice files or
        // work images.
        llVoice.setVisibility(View.GONE);
        llPicture.setVisibility(View.GONE);
        imagePictureOne.setVisibility(View.GONE);
        imagePictureTwo.setVisibility(View.GONE);
        //语音文字和播放
        if (item.getVoicesFileModels() != null && item.getVoicesFileModels().size() > 0) {
            llVoice.setVisibility(View.VISIBLE);
            // Only the first voice file is used; its seconds value gets the “ character appended,
            // so 12 shows as 12“.
            txtVoiceSecond.setText(item.getVoicesFileModels().get(0).getSecond() + "“");
            // The full URL is the file host from TeacherContext, a slash, then the stored relative
            // path; it is captured by the click lambda, so each bind installs a new listener for
            // the current item.
            String path = TeacherContext.getInstance().getFshost() + "/" + item.getVoicesFileModels().get(0).getPath();
            btnVoice.setOnClickListener(v -> {
                if (null != listener) {
                    listener.onPlay(path, lottieAudioPlay);
                }
            });
        }
        //图片加载
        if (item.getWorkFilePath() != null && item.getWorkFilePath().size() > 0) {
            llPicture.setVisibility(View.VISIBLE);
            // One image fills the first view; with two or more, only the first two paths are
            // loaded and any further ones are not shown.
            if (item.getWorkFilePath().size() == 1) {
                imagePictureOne.setVisibility(View.VISIBLE);
                String path = TeacherContext.getInstance().getFshost() + "/" + item.getWorkFilePath().get(0);
                RequestOptions options = new RequestOptions();
                // RoundedCorners takes its radius in pixels, so corners are 5 px at any screen
                // density; DiskCacheStrategy.ALL caches both the downloaded source and the rounded
                // result.
                RoundedCorners roundedCorners = new RoundedCorners(5);
                options = options.transform(roundedCorners);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Both listener methods return false, which lets Glide carry on with its normal
                // handling: the loaded drawable is set into the view, or the usual failure
                // handling runs.
                Glide.with(getContext()).load(path).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imagePictureOne);
            } else if (item.getWorkFilePath().size() >= 2) {
                imagePictureOne.setVisibility(View.VISIBLE);
                imagePictureTwo.setVisibility(View.VISIBLE);
                String path = TeacherContext.getInstance().getFshost() + "/" + item.getWorkFilePath().get(0);
                RequestOptions options = new RequestOptions();
                RoundedCorners roundedCorners = new RoundedCorners(5);
                options = options.transform(roundedCorners);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).load(path).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imagePictureOne);
                // The second request reuses the path variable and builds its own options with the
                // same rounding and caching.
                path = TeacherContext.getInstance().getFshost() + "/" + item.getWorkFilePath().get(1);
                RequestOptions options2 = new RequestOptions();
                RoundedCorners roundedCorners2 = new RoundedCorners(5);
                options2 = options2.transform(roundedCorners2);
                options2.diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).load(path).apply(options2).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(imagePictureTwo);
            }
        }

        txtProjectName.setText(item.getProjectName());

        // When itemBundleNameCN is empty the whole item-project row is hidden; otherwise
        // carpItemBundleType 1 shows the category name in the item slot, and any other value, null
        // included, shows itemBundleNameCN.
        if (TextUtils.isEmpty(item.getItemBundleNameCN())) {
            ll_item_project.setVisibility(View.GONE);
        } else {
            ll_item_project.setVisibility(View.VISIBLE);
            if (null != item.getCarpItemBundleType() && item.getCarpItemBundleType() == 1) {
                txtItemName.setText(item.getItemBundleCategoryName());
            } else {
                txtItemName.setText(item.getItemBundleNameCN());
            }
        }

        // Appends a separator after the category name; a null category name yields the text "null
        // | " through string concatenation.
        txtEndTimeStr.setText(item.getProjectCategoryName() + " | ");

        // Visibility depends only on content being empty, even for itemBundleType "3", which then
        // shows remark instead; so a remark appears only when content is also non-empty, and an
        // empty remark leaves the view visible but blank.
        if (TextUtils.isEmpty(item.getContent())) {
            txtContent.setVisibility(View.GONE);

        } else {
            txtContent.setVisibility(View.VISIBLE);
            if ("3".equals(item.getItemBundleType())) {
                txtContent.setText(item.getRemark());
            } else {
                txtContent.setText(item.getContent());
            }
        }
        //小节名称
        if (!TextUtils.isEmpty(item.getItemBundleSectionNameCN()) && null != item.getCarpItemBundleType() && item.getCarpItemBundleType() == 2) {
            txtSectionName.setVisibility(View.VISIBLE);
            txtSectionName.setText(item.getItemBundleSectionNameCN());
        } else if (!TextUtils.isEmpty(item.getItemBundleNameCN()) && null != item.getCarpItemBundleType() && item.getCarpItemBundleType() == 1) {
            txtSectionName.setVisibility(View.VISIBLE);
            txtSectionName.setText(item.getItemBundleNameCN());
        } else {
            txtSectionName.setVisibility(View.GONE);
        }
        //判断item的显示类型
        if ("2".equals(item.getItemBundleType())) {
            imageItemType.setBackground(getContext().getDrawable(R.mipmap.stu_ic_task_type));
        } else if ("1".equals(item.getItemBundleType())) {
            imageItemType.setBackground(getContext().getDrawable(R.mipmap.stu_ic_task_type_orange));
        } else if ("4".equals(item.getItemBundleType())) {
            imageItemType.setBackground(getContext().getDrawable(R.mipmap.stu_ic_task_type_blue));
        } else {
            imageItemType.setBackground(null);
        }

        //设置截止时间或提交说明
        if (TextUtils.isEmpty(item.getEndTimeStr())) {
            if (item.getAnswerMode() == 1) {
                txtItemNameWarn.setText(item.getEndTimeStr());
            } else if (item.getAnswerMode() == 2) {
                txtItemNameWarn.setText("不限时");
            } else {
                txtItemNameWarn.setText("无需提交");
            }
        } else {
            txtItemNameWarn.setText(item.getEndTimeStr());
        }
        // 重置页面数据
        txtSubmitStatus.setVisibility(View.GONE);
        txtIsTimeOut.setVisibility(View.GONE);
        txtWarnTimeOut.setVisibility(View.GONE);
        txtSubmitError.setVisibility(View.GONE);
        btnWarnSubmit.setVisibility(View.GONE);

        //设置默认颜色
        txtItemNameWarn.setTextColor(getContext().getColor(R.color.color_aaaaaa));

        // First pass, driven by buttonType: 1 去提交, 2 去补交, 3 去订正 and 5 去修改 in white on a filled
        // background, 4 识别中 in grey with no background; any other value leaves the button hidden.
        switch (item.getButtonType()) {
            case 1:
                if (item.getButtonType() != 4) {
                    btnWarnSubmit.setVisibility(View.VISIBLE);
                    btnWarnSubmit.setText("去提交");
                    btnWarnSubmit.setTextColor(Color.WHITE);
                    btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submited_round));
                }

                break;
            case 2:
                btnWarnSubmit.setVisibility(View.VISIBLE);
                btnWarnSubmit.setText("去补交");
                btnWarnSubmit.setTextColor(Color.WHITE);
                btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submit_round));
                break;
            case 3:
                btnWarnSubmit.setVisibility(View.VISIBLE);
                btnWarnSubmit.setText("去订正");
                btnWarnSubmit.setTextColor(Color.WHITE);
                btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submit_round));
                break;
            case 4:
                btnWarnSubmit.setVisibility(View.VISIBLE);
                btnWarnSubmit.setText("识别中");
                btnWarnSubmit.setTextColor(getContext().getColor(R.color.color_aaaaaa));
                btnWarnSubmit.setBackground(null);
                break;
            case 5:
                btnWarnSubmit.setVisibility(View.VISIBLE);
                btnWarnSubmit.setText("去修改");
                btnWarnSubmit.setTextColor(Color.WHITE);
                btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submit_round));
                break;
            default:
                break;
        }

        // Label badges apply only to homeWorkType 0; for other types the row shows just the
        // buttonType result, and labelType values outside 1 to 12 change nothing. This switch runs
        // after the buttonType pass and may overwrite the button, e.g. buttonType 1 with labelType
        // 4 first becomes 去提交, then 已过期 in grey with no background, so the label wins.
        if (0 == item.getHomeWorkType()) {
            switch (item.getLabelType()) {
                case 1:
                    //已提交
                    txtSubmitStatus.setVisibility(View.VISIBLE);
                    txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_submit_now));
                    txtSubmitStatus.setText("");
                    break;
                case 2:
                    //超时
                    txtWarnTimeOut.setVisibility(View.VISIBLE);
                    txtWarnTimeOut.setText("超时");
                    txtItemNameWarn.setTextColor(getContext().getColor(R.color.color_EC5B29));
                    break;
                case 3:
                    //超时补交
                    //已提交
                    txtSubmitStatus.setVisibility(View.VISIBLE);
                    txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_submit_now));
                    txtSubmitStatus.setText("");
                    txtWarnTimeOut.setVisibility(View.VISIBLE);
                    txtWarnTimeOut.setText("超时");
                    txtItemNameWarn.setTextColor(getContext().getColor(R.color.color_EC5B29));


                    break;
                case 4:
                    //已过期
                    btnWarnSubmit.setVisibility(View.VISIBLE);
                    btnWarnSubmit.setText("已过期");
                    btnWarnSubmit.setTextColor(getContext().getColor(R.color.color_aaaaaa));
                    btnWarnSubmit.setBackground(null);
                    break;
                // Combines the submitted badge, a 去补交 button whatever buttonType set, and a 过期 tag
                // in the warning colour.
                case 5:
                    //过期补交
                    //已提交
                    txtSubmitStatus.setVisibility(View.VISIBLE);
                    txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_submit_now));
                    txtSubmitStatus.setText("");
                    //去补交
                    btnWarnSubmit.setVisibility(View.VISIBLE);
                    btnWarnSubmit.setText("去补交");
                    btnWarnSubmit.setTextColor(Color.WHITE);
                    btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submit_round));
                    txtWarnTimeOut.setVisibility(View.VISIBLE);
                    txtWarnTimeOut.setText("过期");
                    txtWarnTimeOut.setTextColor(getContext().getColor(R.color.color_EC5B29));
                    break;
                case 6:
                    //已完成
                    btnWarnSubmit.setVisibility(View.GONE);
                    txtIsTimeOut.setVisibility(View.GONE);
                    txtIsTimeOut.setText("已完成");
                    txtIsTimeOut.setTextColor(getContext().getColor(R.color.color_44D29A));
                    //显示分数或等级
                    if ("1".equals(item.getMode())) {
                        if (!TextUtils.isEmpty(item.getAnswerScore())) {
                            txtSubmitStatus.setVisibility(View.VISIBLE);
                            txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_source));
                            txtSubmitStatus.setText(item.getAnswerScore());
                        }
                    } else if ("2".equals(item.getMode())) {
                        if (!TextUtils.isEmpty(item.getGradeName())) {
                            txtSubmitStatus.setVisibility(View.VISIBLE);
                            txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_source));
                            txtSubmitStatus.setText(item.getGradeName());
                        }
                    }
                    break;
                case 7:
                    txtWarnTimeOut.setVisibility(View.GONE);
                    break;
                case 8:
                    // A buttonType 4 button (识别中) is kept as set; any other button is replaced by
                    // a grey, borderless 已提交 label.
                    if (item.getButtonType() != 4) {
                        txtWarnTimeOut.setVisibility(View.GONE);
                        //已提交
                        btnWarnSubmit.setVisibility(View.VISIBLE);
                        btnWarnSubmit.setText("已提交");
                        btnWarnSubmit.setBackground(null);
                        btnWarnSubmit.setTextColor(getContext().getColor(R.color.color_aaaaaa));
                    }
                    break;
                case 9:
                    //已提交
                    txtSubmitStatus.setVisibility(View.VISIBLE);
                    txtSubmitStatus.setBackground(getContext().getDrawable(R.mipmap.stu_ic_submit_now));
                    txtSubmitStatus.setText("");
                    txtWarnTimeOut.setVisibility(View.GONE);
                    break;
                case 10:
                    //审核未通过需重新提交
                    txtSubmitError.setVisibility(View.VISIBLE);
                    txtWarnTimeOut.setVisibility(View.GONE);
                    break;

                case 11:
                    //已驳回重新提交
                    txtSubmitStatus.setVisibility(View.VISIBLE);
                    // Uses the repulse background for the status badge, shows the error strip with
                    // its message, and forces a 去订正 button whatever buttonType set.
                    txtSubmitStatus.setBackground(getContext().getDrawable(R.drawable.repulse_img_background));
                    txtSubmitError.setVisibility(View.VISIBLE);
                    errorToastTxt.setText("老师已打回订正");
                    txtWarnTimeOut.setVisibility(View.GONE);
                    btnWarnSubmit.setVisibility(View.VISIBLE);
                    btnWarnSubmit.setTextColor(Color.WHITE);
                    btnWarnSubmit.setText("去订正");
                    btnWarnSubmit.setBackground(getContext().getDrawable(R.drawable.task_list_type_item_submit_round));
                    break;
                case 12:
                    //已订正
                    btnWarnSubmit.setVisibility(View.VISIBLE);
                    btnWarnSubmit.setText("已订正");
                    btnWarnSubmit.setBackground(null);
                    btnWarnSubmit.setTextColor(getContext().getColor(R.color.color_aaaaaa));
                    break;

            }
        }
        // A row submitted from its button loses the button until the list loads again.
        if (1 == item.getIsSubmit()) {
            btnWarnSubmit.setVisibility(View.GONE);
        }


        // 容器布局被点击了
        rlItem.setOnClickListener(v -> {
            // The click proceeds only when Check.isFastClick() returns true. The three ids are
            // stored in XclSingleton and also passed as query parameters, e.g. id 7, areaID 3 and
            // projectID 9 give .../nonstandard/index?id=7&areaID=3&projectID=9.
            if (!Check.isFastClick()) {
                return;
            }
            XclSingleton.getInstance().put("id", item.getId());
            XclSingleton.getInstance().put("areaID", item.getAreaID());
            XclSingleton.getInstance().put("projectID", item.getProjectID());
            openLoadWeb("", "/subPackages/student101/package_task/pages/nonstandard/index" + "?id=" + item.getId() + "&areaID=" + item.getAreaID() + "&projectID=" + item.getProjectID());
        });
        // 按钮去提交被点击了
        btnWarnSubmit.setOnClickListener(v -> {
            // Unlike the row click, the ids are written to XclSingleton before the fast-click
            // check, so a rejected tap still updates them.
            XclSingleton.getInstance().put("id", item.getId());
            XclSingleton.getInstance().put("areaID", item.getAreaID());
            XclSingleton.getInstance().put("projectID", item.getProjectID());
            if (!Check.isFastClick()) {
                return;
            }
            // Buttons for buttonType 3, 4 or 5, or rows with labelType 8 or 12, open the task web
            // page; everything else, such as 去提交 and 去补交, goes to the camera submission screen.
            if (3 == item.getButtonType() || 5 == item.getButtonType() || 4 == item.getButtonType() || item.getLabelType() == 8 || item.getLabelType() == 12) {
                openLoadWeb("", "/subPackages/student101/package_task/pages/nonstandard/index" + "?id=" + item.getId() + "&areaID=" + item.getAreaID() + "&projectID=" + item.getProjectID());
            } else {
                // expectedPictureCount comes from totalPageNum; a JSONException is only printed,
                // so the activity still starts with whatever keys were put before it.
                JSONObject params = new JSONObject();
                try {
                    params.put("projectID", item.getProjectID());
                    params.put("areaID", item.getAreaID());
                    params.put("expectedPictureCount", item.getTotalPageNum());
                    params.put("hmiType", 3 == item.getButtonType() || 5 == item.getButtonType() ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CdyUtils.getLogd("htia:" + params, "kanba");

                // On success the item is marked submitted and the whole list rebinds, which hides
                // this button through the isSubmit check; on failure the task web page opens with
                // the same ids.
                HomeworkCommitActivity.start(getContext(), params, new CameraSubmit.Callback() {
                    @Override
                    public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                        //标记已提交并刷新列表
                        item.setIsSubmit(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onSubmitHomeworkFailed(Throwable t) {
                        openLoadWeb("", "/subPackages/student101/package_task/pages/nonstandard/index" + "?id=" + item.getId() + "&areaID=" + item.getAreaID() + "&projectID=" + item.getProjectID());
                    }
                });
            }
        });
    }

    /**
     * Starts FragmentView with the url under the extra "url" and the category under "flg"; every
     * call in this adapter passes an empty category.
     */
    final void openLoadWeb(String category, String url) {
        Intent intent = new Intent(getContext(), FragmentView.class);
        intent.putExtra("flg", category);
        intent.putExtra("url", url);
        getContext().startActivity(intent);
    }

    /**
     * Implemented by the list's owner; onPlay receives the full voice URL built from
     * TeacherContext's file host and the row's lottie_audio_play TextView.
     */
    public interface OnTaskAudioItemClickListener {
        void onPlay(String url, TextView playView);
    }
}
