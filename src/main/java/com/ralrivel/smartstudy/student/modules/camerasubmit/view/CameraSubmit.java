/*
 * Holds the static state of a picture-submission flow and performs the submission. start records
 * the homework's project and area IDs, the expected picture count and a caller callback, then
 * opens CameraSubmitActivity; screens in this package fill and edit fileItems, selectedPosition
 * and the deleted-picture IDs directly. submitHomework compresses the pictures, uploads them with
 * retries, then posts one request holding the IDs, uploaded file names and URLs, submitFlag and
 * deleted IDs, showing a scanning overlay and loading dialog until it ends. FileItemEvent and
 * ReturnEvent are posted on EventBus so open screens can refresh or close, and clear resets the
 * state for the next flow.
 */
package com.ralrivel.smartstudy.student.modules.camerasubmit.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.FrameLayout;

import com.ralrivel.smartstudy.TeacherApp;
import com.ralrivel.smartstudy.common.ActivityStack;
import com.ralrivel.smartstudy.common.TeacherContext;
import com.ralrivel.smartstudy.common.config.Config;
import com.ralrivel.smartstudy.common.http.HttpUrls;
import com.ralrivel.smartstudy.common.http.HttpUtil;
import com.ralrivel.smartstudy.common.http.Response;
import com.ralrivel.smartstudy.common.http.ServerException;
import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.CompressUtils;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.common.utils.ToastUtils;
import com.ralrivel.smartstudy.common.utils.XclSingleton;
import com.ralrivel.smartstudy.common.vo.UploadResult;
import com.ralrivel.smartstudy.student.modules.home.common.FragmentView;
import com.ralrivel.smartstudy.student.modules.homework.vo.HomeworkCommitResult;
import com.ralrivel.smartstudy.student.modules.login.view.LoginActivity;
import com.ralrivel.smartstudy.student.webview.WebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CameraSubmit {

    /**
     * Returned by getCallback when no callback is set, so callers never need a null check; every
     * hook does nothing and onCommitImages returns false.
     */
    private static final Callback EMPTY_CALLBACK = new Callback() {

    };

    private static String projectID;
    private static String areaID;
    public static Callback callback;
    /**
     * Package-private so the activities here can move the selection; it starts at -1 while clear
     * resets it to 0.
     */
    static int selectedPosition = -1;
    private static boolean openAlbum;
    /**
     * clear leaves this value unchanged; only setData and its setter change it.
     */
    private static int expectedPictureCount = -1;
    private static int submitFlag;

    /**
     * One shared, final list edited in place by every screen of the flow; its order is the
     * submission order.
     */
    public static final List<FileItem> fileItems = new ArrayList<>();
    /**
     * Sent as deletePictureIdList with the next submission and emptied only by clear or
     * clearDeletedServerPictureIdList.
     */
    public static final List<String> deletedServerPictureIdList = new ArrayList<>();

    public static void start(Context context, JSONObject homeworkInfo, Callback callback) {
        setData(homeworkInfo);
        CameraSubmit.callback = callback;

        Intent intent = new Intent(context, CameraSubmitActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * org.json's opt getters return an empty string or 0 for missing keys, so these fields are
     * never left null here.
     */
    public static void setData(JSONObject homeworkInfo) {
        projectID = homeworkInfo.optString("projectID");
        areaID = homeworkInfo.optString("areaID");
        expectedPictureCount = homeworkInfo.optInt("expectedPictureCount");
    }

    public static void clear() {
        projectID = null;
        areaID = null;
        callback = null;
        selectedPosition = 0;
        openAlbum = false;
        fileItems.clear();
        deletedServerPictureIdList.clear();
        submitFlag = 0;//默认为0

    }

    /**
     * Default submission with dialogs. Success reaches the caller's callback only while logged in;
     * failure reaches it only for a ServerException. Any button on the success dialog closes the
     * flow and the activity; button 1 also goes to login when logged out, or, when id, areaID and
     * projectID are all stored in XclSingleton, clears the stack back to WebActivity and opens a
     * page with those values as query parameters.
     */
    public static void submitHomework(final Activity activity) {
        submitHomework(activity, new com.ralrivel.smartstudy.common.http.Callback<HomeworkCommitResult>() {

            @Override
            public void onSuccess(Response<HomeworkCommitResult> response) {
                if (TeacherContext.getInstance().isLogin()) {
                    getCallback().onSubmitHomeworkSuccess(response.getData());
                }

                CommitSuccessDialog commitSuccessDialog = new CommitSuccessDialog(activity, null, response.getMessage());
                commitSuccessDialog.show();
                commitSuccessDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            dialog.dismiss();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        CameraSubmit.finish();

                        Object id = XclSingleton.getInstance().get("id");
                        Object areaID = XclSingleton.getInstance().get("areaID");
                        Object projectID = XclSingleton.getInstance().get("projectID");
                        if (1 == which) {
                            //跳转非标题页
                            if (!TeacherContext.getInstance().isLogin()) {
                                LoginActivity.start(activity, true, "CameraAdjustActivity");
                            } else{
                                if (id != null && areaID != null && projectID != null) {
                                    ActivityStack.getInstance().killTo(WebActivity.class, false);
                                    openLoadWeb(activity, "noHttp", Config.getDefault().getStudentStaticUrl()
                                            + "/subPackages/student101/package_task/pages/nonstandard/index?id="
                                            + id + "&areaID=" + areaID + "&projectID=" + projectID + "&into=2");

                                }
                            }
                        }

                        activity.finish();

                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                if (e instanceof ServerException) {
                    getCallback().onSubmitHomeworkFailed(e);
                    CommitFailureDialog commitFailureDialog = new CommitFailureDialog(activity, null);
                    commitFailureDialog.setMessage(e.getMessage());
                    commitFailureDialog.show();
                    commitFailureDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Button 0 sends the user to login; button 1 closes the flow while
                            // logged in, or reopens the submit screen after logout.
                            if (which == 0) {
                                //点击重新提交
                                LoginActivity.start(activity, true, "TakePicActivity");
                            } else if (1 == which) {
                                if (TeacherContext.getInstance().isLogin()) {
                                    //关闭提交页
                                    CameraSubmit.finish();
                                } else {
                                    //已经登出
                                    Intent mainIntent = new Intent(activity, CameraSubmitActivity.class);
                                    activity.startActivity(mainIntent);
                                }
                            }
                        }
                    });

                } else {
                    // Errors other than ServerException close the flow and only show the message,
                    // without calling onSubmitHomeworkFailed.
                    CameraSubmit.finish();
                    ToastUtil.show(e.getMessage());
                }
            }
        });
    }

    /**
     * 打开webView
     *
     * @param activity
     * @param flg
     * @param url
     */
    private static void openLoadWeb(Activity activity,String flg,String url) {
        // The web page opens in FragmentView, which receives the flag and URL as extras.
        Intent intent = new Intent(activity, FragmentView.class);
        intent.putExtra("flg", flg);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Each path ends by stopping and removing the overlay, dismissing the loading dialog and
     * calling onComplete, so the caller's callback always sees onComplete once. The upload-failure
     * and compression-error paths call onFailure themselves, while the submit paths rely on the
     * HTTP callback for onSuccess or onFailure.
     */
    public static void submitHomework(final Activity activity, final com.ralrivel.smartstudy.common.http.Callback<HomeworkCommitResult> callback) {
        //提交即开始展示扫描框
        final ScanningView scanningView = new ScanningView(activity);
        final FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView();
        layout.addView(scanningView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Starting in a post lets the overlay be laid out over the window before its animation
        // runs.
        scanningView.post(new Runnable() {
            @Override
            public void run() {
                scanningView.start();
            }
        });

        List<File> filePathList = new ArrayList<>();
        for (FileItem item : fileItems) {
            // A cropped file is submitted in place of the original whenever one exists.
            filePathList.add(item.cropped == null ? item.origin : item.cropped);
        }
        LoadingDialog.show(activity, "作业正在提交中");
        // With no pictures, compression and upload are skipped and the request carries an empty
        // picture list.
        if (filePathList.size() > 0) {
            CompressUtils.compressBySizeAndQuality(TeacherApp.getInstance(),
                    filePathList, new CompressUtils.Listener() {
                @Override
                public void onComplete(final List<File> list) {
                    // 压缩成功开始上传
                    HttpUtil.uploadFilesToFileServer(list, new HttpUtil.Listener() {
                        // The counter lives on this listener, and retries pass the same listener,
                        // so it counts across attempts: errors 1 to 3 retry, the fourth gives up,
                        // for four uploads at most.
                        private int count = 0;

                        @Override
                        public void onError(Throwable e) {
                            //上传失败只重试3次
                            count++;
                            if (count <= 3) {
                                ToastUtils.show("上传失败，正在重试");
                                HttpUtil.uploadFilesToFileServer(list, this);
                            } else {
                                ToastUtils.show("上传失败，请检查您的网络");
                                scanningView.stop();
                                layout.removeView(scanningView);
                                LoadingDialog.dismiss(activity);
                                callback.onFailure(e);
                                callback.onComplete();
                            }
                        }

                        @Override
                        public void onComplete(List<UploadResult> uploadResults) {
                            System.out.println("onComplete");

                            List<UploadResult.Data> list = new ArrayList<>();
                            for (UploadResult result : uploadResults) {
                                list.add(result.getData());
                            }
                            // Uses the static IDs as they are when the upload finishes, not when
                            // submission began.
                            submitHomework(projectID, areaID, list, new com.ralrivel.smartstudy.common.http.Callback<HomeworkCommitResult>() {
                                @Override
                                public void onSuccess(Response<HomeworkCommitResult> response) {
                                    callback.onSuccess(response);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    callback.onFailure(e);
                                }

                                @Override
                                public void onComplete() {
                                    scanningView.stop();
                                    layout.removeView(scanningView);
                                    LoadingDialog.dismiss(activity);
                                    callback.onComplete();

                                }
                            });
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    scanningView.stop();
                    layout.removeView(scanningView);
                    LoadingDialog.dismiss(activity);
                    callback.onFailure(e);
                    callback.onComplete();
                }
            });
        } else {
            // 无需上传图片
            submitHomework(projectID, areaID, null, new com.ralrivel.smartstudy.common.http.Callback<HomeworkCommitResult>() {
                @Override
                public void onSuccess(Response<HomeworkCommitResult> response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(Throwable e) {
                    callback.onFailure(e);
                }

                @Override
                public void onComplete() {
                    scanningView.stop();
                    layout.removeView(scanningView);
                    LoadingDialog.dismiss(activity);
                    callback.onComplete();

                }
            });
        }
    }

    /**
     * Null IDs are sent as empty strings, and a null upload list becomes an empty pictureList, so
     * the request always has every key.
     */
    private static void submitHomework(String projectID, String areaID,
                                       List<UploadResult.Data> list,
                                       com.ralrivel.smartstudy.common.http.Callback<HomeworkCommitResult> callback) {


        List<Map<String, String>> pictureList = new ArrayList<>();
        if (list != null) {
            for (UploadResult.Data data : list) {
                Map<String, String> picMap = new HashMap<>();
                picMap.put("fileName", data.getName());
                picMap.put("fileUrl", data.getUrl());
                pictureList.add(picMap);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("projectID", projectID == null ? "" : projectID);
        map.put("areaID", areaID == null ? "" : areaID);
        map.put("pictureList", pictureList);
        // submitFlag and the deleted IDs come from static state, so they must be set before
        // submission starts.
        map.put("submitFlag", submitFlag);
        map.put("deletePictureIdList", deletedServerPictureIdList);
        HttpUtil.post(HttpUrls.SUBMIT_HOMEWORK, map, callback);
    }

    public static String getProjectID() {
        return projectID;
    }

    public static String getAreaID() {
        return areaID;
    }


    public static void setAreaID(String areaID) {
        CameraSubmit.areaID = areaID;
    }

    public static void setProjectID(String projectID) {
        CameraSubmit.projectID = projectID;
    }


    public static int getExpectedPictureCount() {
        return expectedPictureCount;
    }


    /**
     * Never returns null.
     */
    public static Callback getCallback() {
        return callback == null ? EMPTY_CALLBACK : callback;
    }

    public static class FileItemEvent {
    }

    /**
     * CameraResultActivity handles this by closing when the list is empty, or clamping the
     * selection and reloading.
     */
    public static void notifyFileItemChanged() {
        EventBus.getDefault().post(new FileItemEvent());
    }

    public static class ReturnEvent {
    }

    /**
     * Closes, not Activity.finish: subscribers such as CameraResultActivity finish themselves when
     * they receive the ReturnEvent.
     */
    public static void finish() {
        EventBus.getDefault().post(new ReturnEvent());
    }

    public static void setOpenAlbum(boolean openAlbum) {
        CameraSubmit.openAlbum = openAlbum;
    }

    public static boolean getOpenAlbum() {
        return openAlbum;
    }

    /**
     * Hooks for the caller, each a no-op by default, so subclasses override only what they need.
     */
    public static abstract class Callback {
        public void onSubmitHomeworkSuccess(HomeworkCommitResult homeworkCommitResult) {
        }

        public void onSubmitHomeworkFailed(Throwable t) {
        }

        protected boolean onCommitImages(List<FileItem> fileList) {
            // 返回true: 自定义处理提交事件
            // 返回false: 继续使用默认行为
            return false;
        }

        /**
         * Passes the live shared list to the hook. A false result runs the default submitHomework;
         * true means the subclass handled the pictures, and only a ReturnEvent is posted to close
         * the flow.
         */
        public final void commitImages(Activity activity) {
            if (!onCommitImages(fileItems)) {
                // 自定义处理事件返回false时，继续使用默认行为
                submitHomework(activity);
            } else {
                //自定义处理提交事件返回true，结束当前流程
                finish();
            }
        }

    }

    public static void clearDeletedServerPictureIdList() {
        deletedServerPictureIdList.clear();
    }

    public static void addDeletedServerPictureId(String pictureId) {
        deletedServerPictureIdList.add(pictureId);
    }

    public static void setSubmitFlag(int flag) {
        submitFlag = flag;
    }

    public static int getSubmitFlag() {
        return submitFlag;
    }

    public static void setExpectedPictureCount(int expectedPictureCount) {
        CameraSubmit.expectedPictureCount = expectedPictureCount;
    }

}
