/*
 * Shows a homework's pictures already on the server together with pictures picked or taken in this
 * session, and submits them through CameraSubmit. The static start methods either hand off
 * straight to CameraSubmit or open this screen, depending on hmiType in params. Once the views are
 * bound, the presenter loads the server list and calls back onGetHomeworkSuccess. The select and
 * take buttons request camera and storage permission, then open CameraSubmit, whose callback
 * appends the chosen files to localFileItems. Deleting a server picture records its id in
 * CameraSubmit, and the commit button copies params and the local files into CameraSubmit before
 * submitting.
 */
package com.ralrivel.smartstudy.student.modules.homework.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornelor.android.permissions.Options;
import com.tornelor.android.permissions.Permissions;
import com.tornelor.android.permissions.TipMode;
import com.ralrivel.smartstudy.R;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.utils.StatusBarUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.modules.home.view.CdyUtils;
import com.ralrivel.smartstudy.student.fileviewer.FileViewer;
import com.ralrivel.smartstudy.student.modules.base.BaseActivity;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.CameraSubmit;
import com.ralrivel.smartstudy.student.modules.camerasubmit.view.FileItem;
import com.ralrivel.smartstudy.student.modules.homework.presenter.HomeworkCommitPresenter;
import com.ralrivel.smartstudy.student.modules.homework.presenter.IHomeworkCommitPresenter;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitDetail;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.widget.FullGridView;
import com.ralrivel.smartstudy.student.widget.LoadingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.aedu.content.SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import preview.PreViewImgActivityT;

public class HomeworkCommitActivity extends BaseActivity<IHomeworkCommitView, IHomeworkCommitPresenter> implements IHomeworkCommitView, View.OnClickListener {

    /**
     * Set to the grid's item count just before the camera is opened, and reset to 0 each time this
     * screen is created; being public and static, it outlives any single instance.
     */
    public static int huancunCount = 0;
    /**
     * Launch parameters parsed from the intent; openCameraSubmit adds hmiType and homeworkTitle to
     * this object, and the commit button hands the same object to CameraSubmit.
     */
    private JSONObject params;
    private String homeworkTitle;
    /**
     * Id passed to the presenter to load this homework's server-side picture list.
     */
    private String getpicturelistId;

    /**
     * Caller's callback, held statically so the CameraSubmit callback built later in
     * openCameraSubmit can forward submit results to it; cleared in onDestroy.
     */
    private static CameraSubmit.Callback sCallback;

    /**
     * Wraps the ids and expected count into params without an hmiType, so the three-argument start
     * reads hmiType as 0 and goes straight to CameraSubmit.
     */
    public static void start(Context context, String projectID, String areaID, int expectedPictureCount, CameraSubmit.Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("projectID", projectID);
            params.put("areaID", areaID);
            params.put("expectedPictureCount", expectedPictureCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        start(context, params, callback);
    }

    /**
     * Same as the three-argument start with no callback, so submit results are not forwarded to
     * anyone.
     */
    public static void start(Context context, JSONObject params) {
        start(context, params, null);
    }

    public static void start(Context context, JSONObject params, CameraSubmit.Callback callback) {
        // CameraSubmit's shared state is cleared before either path is taken.
        CameraSubmit.clear();
        int hmiType = params.optInt("hmiType", 0);
        CdyUtils.getLogd("hca start" + hmiType, "kanba");
        // hmiType 0, which is also the result when the key is missing, skips this screen and opens
        // CameraSubmit directly; any other value, such as 1, stores the callback and opens this
        // activity.
        if (hmiType == 0) {
            CameraSubmit.start(context, params, callback);
        } else {
            sCallback = callback;
            String homeworkTitle = params.optString("homeworkTitle", "");
            String getpicturelistId = params.optString("getpicturelistId", "");
            Intent intent = new Intent(context, HomeworkCommitActivity.class);
            intent.putExtra("homeworkTitle", homeworkTitle);
            intent.putExtra("getpicturelistId", getpicturelistId);
            //params放intent中用于打开拍照窗口
            intent.putExtra("params", params.toString());
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected IHomeworkCommitPresenter createPresenter() {
        return new HomeworkCommitPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //每次进入这个界面缓存数据都应该置零
        huancunCount = 0;
        CdyUtils.getLogd("HCA onCreate:", "kanba");
        StatusBarUtils.transparentStatusBar(this);
        StatusBarUtils.setStatusBarTextColor(this, true);
        setContentView(R.layout.activity_homework_commit);
        // Resets CameraSubmit's shared state again so nothing from an earlier session carries into
        // this screen.
        CameraSubmit.clear();
    }


    @Override
    protected IHomeworkCommitView createView() {
        return this;
    }

    /**
     * The adapter is attached before loadHomework runs, so the presenter's reply can refresh the
     * grid; the extras read here are used by the load and by the later button clicks.
     */
    @Override
    protected void initView(View view) {
        llBtnReturn = (LinearLayout) findViewById(R.id.ll_btn_return);
        llBtnReturn.setOnClickListener(this);
        tvHomeworkName = (TextView) findViewById(R.id.tv_homework_name);
        tvHomeworkCommitTime = (TextView) findViewById(R.id.tv_homework_commit_time);
        gvHomeworkCommitImageList = (FullGridView) findViewById(R.id.gv_homework_commit_image_list);
        llHomeworkSelectPic = (LinearLayout) findViewById(R.id.ll_homework_select_pic);
        llHomeworkSelectPic.setOnClickListener(this);
        llHomeworkTakePic = (LinearLayout) findViewById(R.id.ll_homework_take_pic);
        llHomeworkTakePic.setOnClickListener(this);
        tvHomeworkCommit = (TextView) findViewById(R.id.tv_homework_commit);
        tvHomeworkCommit.setOnClickListener(this);
        mAdapter = new ImageListAdapter();
        gvHomeworkCommitImageList.setAdapter(mAdapter);
        //获得传递过来的图片选择参数
        try {
            params = new JSONObject(getIntent().getStringExtra("params"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //作业标题
        homeworkTitle = getIntent().getStringExtra("homeworkTitle");
        //作业图片列表id
        getpicturelistId = getIntent().getStringExtra("getpicturelistId");
        //设置作业标题
        tvHomeworkName.setText(homeworkTitle);
        //清空已删除照片列表
        CameraSubmit.clearDeletedServerPictureIdList();
        //加载当前页作业图片列表
        loadHomework();
    }

    private void loadHomework() {
        getPresenter().getHomework(getpicturelistId);
    }

    protected LinearLayout llBtnReturn;
    protected TextView tvHomeworkName;
    protected TextView tvHomeworkCommitTime;
    protected FullGridView gvHomeworkCommitImageList;
    protected LinearLayout llHomeworkSelectPic;//点击选择相片
    protected LinearLayout llHomeworkTakePic;//点击拍照
    protected TextView tvHomeworkCommit;//点击即可提交作业

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_btn_return) {
            finish();
        } else if (v.getId() == R.id.ll_homework_select_pic) {
            //点击选择图片按钮
            Options permissionOptions = new Options();
            permissionOptions.tipMode = TipMode.None;
            permissionOptions.execWhenRejected = false;
            // Both picture buttons request camera and storage together; if either permission is
            // rejected, a toast is shown and CameraSubmit is not opened.
            Permissions.request(this
                    , permissionOptions
                    , new Permissions.Callback() {
                        @Override
                        public void onResult(Options originalOptions, List<String> grantedPermissions, List<String> rejectedPermissions) {
                            if (rejectedPermissions.size() > 0) {
                                ToastUtils.show("缺少必要权限");
                                return;
                            }
                            //选择图片
                            openCameraSubmit(true);
                        }
                    }
                    , Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.ll_homework_take_pic) {
            //点击拍照按钮
            if (mAdapter != null) {
                CdyUtils.getLogd("点击拍照", "kanba:getCount:" + mAdapter.getCount());
                // Records how many pictures are shown, server and local combined, before the
                // camera opens.
                huancunCount = mAdapter.getCount();
            }

            Options permissionOptions = new Options();
            permissionOptions.tipMode = TipMode.None;
            permissionOptions.execWhenRejected = false;
            Permissions.request(this
                    , permissionOptions
                    , new Permissions.Callback() {
                        @Override
                        public void onResult(Options originalOptions, List<String> grantedPermissions, List<String> rejectedPermissions) {
                            if (rejectedPermissions.size() > 0) {
                                ToastUtils.show("缺少必要权限");
                                return;
                            }
                            //打开拍照窗口
                            openCameraSubmit(false);
                        }
                    }
                    , Manifest.permission.CAMERA
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.tv_homework_commit) {
            //点击上传事件
            CdyUtils.getLogd("点击提交", "kanba");
            // Submission needs at least one picture in the grid, counting server pictures. Only
            // localFileItems are copied into CameraSubmit.fileItems; deleted server pictures are
            // tracked separately by id.
            if (mAdapter != null && mAdapter.getCount() > 0) {
                //上传逻辑
                CameraSubmit.setData(params);
                // Replaces whatever CameraSubmit.fileItems holds with exactly the local list.
                CameraSubmit.fileItems.clear();
                CameraSubmit.fileItems.addAll(localFileItems);
                CameraSubmit.submitHomework(HomeworkCommitActivity.this);
            } else {
                ToastUtils.show("请上传作业图片");
            }
        }
    }

    /**
     * 打开拍照提交界面
     */
    private void openCameraSubmit(boolean isOpenAlbum) {
        CdyUtils.getLogd("openCameraSubmit方法", "kanba");
        try {
            // Sets hmiType to 1 and adds the title before params is handed to CameraSubmit; the
            // same object is used again for submission.
            params.put("hmiType", 1);
            params.put("homeworkTitle", homeworkTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // CameraSubmit starts with an empty list, while pictures chosen earlier stay in
        // localFileItems.
        CameraSubmit.fileItems.clear();
        CameraSubmit.setOpenAlbum(isOpenAlbum);
        CameraSubmit.start(HomeworkCommitActivity.this, params, new CameraSubmit.Callback() {
            /** 选好的图片加入本地图片列表 */
            @Override
            protected boolean onCommitImages(List<FileItem> fileItems) {
                // Appends rather than replaces, so each trip to CameraSubmit adds to the pictures
                // chosen before, then refreshes the grid.
                localFileItems.addAll(fileItems);
                mAdapter.notifyDataSetChanged();
                return true;
            }

            @Override
            public void onSubmitHomeworkSuccess(HomeworkCommitResult result) {
                // Runs CameraSubmit's default handling first, then forwards the result to the
                // caller's callback if start was given one.
                super.onSubmitHomeworkSuccess(result);
                if (sCallback != null) {
                    sCallback.onSubmitHomeworkSuccess(result);
                }
            }

            @Override
            public void onSubmitHomeworkFailed(Throwable e) {
                super.onSubmitHomeworkFailed(e);
                if (sCallback != null) {
                    sCallback.onSubmitHomeworkFailed(e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so the caller's callback is not kept after this screen is
        // gone.
        sCallback = null;
        super.onDestroy();
    }

    /**
     * Latest server response; null until the load finishes, which the adapter treats as zero
     * server pictures.
     */
    private HomeworkCommitDetail detailData;

    /**
     * 获取当前作业图片列表回调（内置重新渲染方法）
     */
    @Override
    public void onGetHomeworkSuccess(HomeworkCommitDetail detailData) {
        //设置提交时间
        tvHomeworkCommitTime.setText("最近提交时间：" + detailData.getTime());

        this.detailData = detailData;
        mAdapter.notifyDataSetChanged();
        // The submit flag is 1 when the server already has pictures for this homework, else 0,
        // including when the list is null.
        CameraSubmit.setSubmitFlag(detailData.getList() != null && detailData.getList().size() != 0 ? 1 : 0);
    }

    /**
     * Pictures chosen in this session; they are shown after the server pictures and sent on
     * commit.
     */
    private final List<FileItem> localFileItems = new ArrayList<>();

    private ImageListAdapter mAdapter;

    /**
     * Presents one list made of the server pictures followed by localFileItems.
     */
    private class ImageListAdapter extends BaseAdapter {

        private int getServerCount() {
            return detailData == null || detailData.getList() == null ? 0 : detailData.getList().size();
        }

        private int getLocalCount() {
            return localFileItems.size();
        }

        @Override
        public int getCount() {
            return getServerCount() + getLocalCount();
        }

        @Override
        public Object getItem(int position) {
            // Example: with 3 server and 2 local pictures, position 4 is past the server part and
            // maps to local index 4 - 3 = 1.
            if (position < getServerCount()) {
                return detailData.getList().get(position);
            }
            position = position - getServerCount();
            return localFileItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a holder stored in the recycled view's tag when there is one; otherwise
            // inflates a new row.
            ImageItemViewHolder viewHolder = convertView == null ? null : (ImageItemViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ImageItemViewHolder(HomeworkCommitActivity.this.getLayoutInflater().inflate(R.layout.stu_homework_commit_image_item, null));
            }
            // Each bind sets the data and click listeners afresh, so every listener carries the
            // position of its current bind.
            viewHolder.update(position, getItem(position));
            return viewHolder.itemView;
        }
    }

    private class ImageItemViewHolder {

        private final View itemView;

        private final LoadingImageView imageView;
        private final ImageView deleteImageView;
        private final ImageView errorImageView;

        public ImageItemViewHolder(View itemView) {
            this.itemView = itemView;

            imageView = (LoadingImageView) itemView.findViewById(R.id.image_view);
            deleteImageView = (ImageView) itemView.findViewById(R.id.image_delete);
            errorImageView = (ImageView) itemView.findViewById(R.id.image_error);
        }

        /**
         * Binds one grid cell; instanceof decides whether data is a server ListBean or a local
         * FileItem.
         */
        public void update(int position, Object data) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the full list of image paths in grid order, so the viewer can open at
                    // the tapped picture's index.
                    List<String> ls = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        Object item = mAdapter.getItem(i);
                        if (item instanceof HomeworkCommitDetail.ListBean) {
                            HomeworkCommitDetail.ListBean bean = (HomeworkCommitDetail.ListBean) item;
                            // Server pictures are addressed as the file host, a slash, then the
                            // bean's relative url.
                            ls.add(TeacherContext.getInstance().getFshost() + "/" + bean.getUrl());
                        } else {
                            FileItem fileItem = (FileItem) item;
                            // Local pictures use the cropped file when there is one, else the
                            // original.
                            File file = fileItem.cropped == null ? fileItem.origin : fileItem.cropped;
                            ls.add(file.getAbsolutePath());
                        }
                    }
                    String[] urls = ls.toArray(new String[0]);
                    // More than one picture opens the multi-image viewer at the tapped position; a
                    // single picture opens the single-image preview with its path or url.
                    if (urls.length > 1) {
                        // 查看多图
                        SharedPreference.get().putInt("openFile", 2);
                        FileViewer.open(HomeworkCommitActivity.this, position, true, ls.toArray(new String[0]));
                    } else {
                        // 查看单图
                        String imgUrl = urls[0];
                        Intent intent = new Intent(HomeworkCommitActivity.this, PreViewImgActivityT.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("imgurl", imgUrl);
                        startActivity(intent);
                    }
                }
            });

            if (data instanceof HomeworkCommitDetail.ListBean) {
                //服务器上已提交的图片（url）
                HomeworkCommitDetail.ListBean bean = (HomeworkCommitDetail.ListBean) data;
                imageView.setImage(TeacherContext.getInstance().getFshost() + "/" + bean.getUrl());

                // Only server pictures with isDelete 1 get a delete button; the others hide it.
                if (1 == bean.getIsDelete()) {
                    deleteImageView.setVisibility(View.VISIBLE);

                    deleteImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除服务器图片并记录其id
                            HomeworkCommitDetail.ListBean bean = detailData.getList().remove(position);
                            // The removed picture's id goes into CameraSubmit's deleted list,
                            // which initView cleared at startup; the refresh then rebinds the
                            // shifted positions.
                            CameraSubmit.addDeletedServerPictureId(bean.getId());
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    deleteImageView.setVisibility(View.GONE);
                }

                // isError 1 shows the error marker on a server picture.
                if (1 == bean.getIsError()) {
                    errorImageView.setVisibility(View.VISIBLE);
                } else {
                    errorImageView.setVisibility(View.GONE);
                }

            } else {
                //照相后生成的本地化图片展示
                FileItem fileItem = (FileItem) data;
                File file = fileItem.cropped == null ? fileItem.origin : fileItem.cropped;

                imageView.setImage(file);
                // Local pictures can always be deleted and never show the error marker.
                deleteImageView.setVisibility(View.VISIBLE);
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Converts the grid position to a local index by subtracting the server
                        // count; for example, position 4 with 3 server pictures removes local item
                        // 1.
                        localFileItems.remove(position - mAdapter.getServerCount());
                        mAdapter.notifyDataSetChanged();
                    }
                });
                errorImageView.setVisibility(View.GONE);
            }
        }

    }

}
