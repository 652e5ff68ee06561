/*
 * Shows a local document inside a TbsReaderView and hands it to another app when the reader cannot
 * show it. newInstance stores the path and the content type as fragment arguments. onCreateView
 * builds the reader and works out the file extension. onActivityCreated then calls openFile.
 * openFile asks preOpen whether that extension can be shown, and if not it starts the reader
 * plugin through TbsHelper and asks again. If the second check also fails, a dialog lets the user
 * open the file through an ACTION_VIEW intent or close it, and both choices finish the host
 * activity.
 */
package com.ralrivel.smartstudy.student.fileviewer.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ralrivel.smartstudy.common.ui.LoadingDialog;
import com.ralrivel.smartstudy.common.utils.ToastUtil;
import com.ralrivel.smartstudy.student.x5.TbsHelper;
import com.tencent.smtt.sdk.MimeTypeMap;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class DocFragment extends Fragment implements TbsReaderView.ReaderCallback {


    /**
     * Keys of the bundle handed to readerView.openFile, which is a different bundle from the
     * fragment arguments even though the path key has the same spelling.
     */
    private static final String FILE_PATH = "filePath";
    private static final String FILE_EXT = "fileExt";
    private static final String TEMP_PATH = "tempPath";

    private TbsReaderView readerView;
    private String filePath;
    private String contentType;
    /**
     * Set once in onCreateView and read by preOpen, by the bundle given to openFile and by
     * getMimeType.
     */
    private String filePathExt;


    /**
     * contentType may be null or may carry parameters after a semicolon; getMimeType handles both
     * when it builds the intent type.
     */
    public static DocFragment newInstance(String filePath, String contentType) {
        DocFragment fragment = new DocFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("contentType", contentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment passes itself as the reader callback, and the reader view itself becomes
        // the fragment's whole view.
        readerView = new TbsReaderView(inflater.getContext(), this);
        filePath = getArguments().getString("filePath");
        contentType = getArguments().getString("contentType");
        // This must run before openFile, because preOpen and getMimeType both read filePathExt.
        filePathExt = parseExt(filePath);
        return readerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opening starts only once the host activity exists, because openFile needs it for the
        // plugin setup, the dialogs and the external cache directory.
        openFile(filePath);
    }

    private void openFile(final String filePath) {
        // If preOpen accepts the extension at once, the else branch opens the file straight away;
        // otherwise the plugin is set up first and preOpen is asked again.
        if(!readerView.preOpen(filePathExt,false)){//首次尝试打开文件,并判断是否开启其它软件打开
            TbsHelper.init(getActivity().getApplication(), false, new TbsHelper.Listener() {
                @Override
                public void onInitStart() {
                    LoadingDialog.show(getActivity(), "插件初始化...");
                }

                @Override
                public void onInitComplete() {
                    LoadingDialog.dismiss(getActivity());
                    // This is a second check after setup; a false result here means the reader
                    // cannot show this extension at all.
                    if (!readerView.preOpen(filePathExt, false)) {
                        new AlertDialog.Builder(getActivity()).setMessage("无法预览该文件")
                                .setPositiveButton("使用其它软件打开", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        try {
                                            // Failing to build the URI or finding no app that
                                            // handles the intent both land in the catch and show a
                                            // toast; the activity finishes either way.
                                            openFileByPath(filePath);
                                        } catch (Exception e) {
                                            ToastUtil.show("未找到能打开该文件的应用!");
                                        }
                                        getActivity().finish();
                                    }
                                }).setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }).show();
                    } else {
                        // This is the same bundle as in the direct-open branch: the path, the
                        // external cache directory as the temp path, and the extension.
                        Bundle bundle = new Bundle();
                        bundle.putString(FILE_PATH, filePath);
                        bundle.putString(TEMP_PATH, getActivity().getExternalCacheDir().getAbsolutePath());
                        bundle.putString(FILE_EXT,filePathExt);
                        readerView.openFile(bundle);
                    }
                }
            });
        }else {
            Bundle bundle = new Bundle();
            bundle.putString(FILE_PATH, filePath);
            bundle.putString(TEMP_PATH, getActivity().getExternalCacheDir().getAbsolutePath());
            bundle.putString(FILE_EXT, filePathExt);
            readerView.openFile(bundle);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The reader is stopped before the view hierarchy is torn down; onCreateView makes a new
        // reader if the view is created again.
        readerView.onStop();
        super.onDestroyView();
    }

    /**
     * Only the last path segment is searched, so dots in folder names are ignored:
     * "/a.b/report.final.pdf" gives "pdf", while "/x/readme" and "/x/name." both give "".
     */
    private String parseExt(String filePath) {
        String fileName = new File(filePath).getName();
        if (fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        } else {
            return "";
        }
    }

    public void openFileByPath(String filePath) {
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant, the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        //获取文件file的MIME类型
        Uri uri = FileProvider.getUriForFile(getActivity(), "net.ralrivel.hcjyt.fileProvider", new File(filePath));
        intent.setDataAndType(uri, getMimeType());
        startActivity(intent);
    }

    private String getMimeType() {
        // A type found from the extension wins over the server-supplied content type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePathExt);
        if(!TextUtils.isEmpty(mimeType)) {
            return mimeType;
        }
        return !TextUtils.isEmpty(contentType) ? (contentType.contains(";") ? contentType.split(";")[0] : contentType) : "*/*";
    }
}
