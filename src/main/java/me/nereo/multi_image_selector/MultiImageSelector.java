/*
 * Builder that collects a maximum count, a camera flag and preselected paths, then starts image
 * selection. start stores the MultiImageSelectorActivity intent and the callback in static maps
 * under one fresh id, then launches BridgeActivity carrying that id. BridgeActivity takes both
 * out, runs the selection and hands the resulting path list to the callback.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 多图选择入口：通过BridgeActivity打开MultiImageSelectorActivity，结果为图片路径列表
 */
public class MultiImageSelector {

    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    static final String EXTRA_RESULT = "select_result";

    /**
     * 等待BridgeActivity取出的选择页Intent和回调，键为请求id
     */
    static final Map<String, Intent> intentMap = new HashMap<>();
    /**
     * Shares its keys with intentMap, one entry per start call.
     */
    static final Map<String, Callback> callbackMap = new HashMap<>();

    /**
     * 拍照时FileProvider的authority
     */
    static String sAuthority;

    /**
     * The defaults are 9 images with the camera shown. A count below 1 means no limit, because
     * MultiImageSelectorActivity maps it to Integer.MAX_VALUE.
     */
    private int mCount = 9;
    private boolean mShowCamera = true;
    private ArrayList<String> mOriginData;

    public interface Callback {
        void onSuccess(ArrayList<String> selectedPicturePaths);
    }

    public static void init(String authority) {
        sAuthority = authority;
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /**
     * 最多可选数量，小于1表示不限
     */
    public MultiImageSelector count(int count) {
        mCount = count;
        return this;
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * 已选中的图片路径
     */
    public MultiImageSelector origin(ArrayList<String> images) {
        mOriginData = images;
        return this;
    }

    public void start(Activity activity, Callback callback) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_COUNT, mCount);
        intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
        // When no origin list was given, the extra is left out and the activity starts from an
        // empty list.
        if (mOriginData != null) {
            intent.putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, mOriginData);
        }
        String id = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        intentMap.put(id, intent);
        callbackMap.put(id, callback);
        Intent bridge = new Intent(activity, BridgeActivity.class);
        bridge.putExtra("id", id);
        activity.startActivity(bridge);
    }
}
