/*
 * Keeps a weak reference to the most recently resumed Activity, collected through lifecycle
 * callbacks that init registers. Static view overloads pack one or many file paths, a title, an
 * office flag and a selected position into a Params object. Every overload ends in view(Params,
 * Bundle), which returns early unless init has run and the held Activity is still alive. Params is
 * Serializable and renders itself as JSON in toString.
 */
package com.ralrivel.smartstudy.modules.correct.texthtml;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import net.ralrivel.aedu.gson.GsonUtil;

public class FileViewer {
    public static final String KEY_PARAMS = "params";
    public static final String KEY_FILE_PATH = "filePath";
    public static final String KEY_ORIGIN_PATH = "originPath";
    public static final String KEY_EXT_PARAMS = "extParams";

    /**
     * Weak, so a finished Activity can be garbage collected; it is null until the first resume
     * after init and is reset to null when the referenced Activity is destroyed.
     */
    private static WeakReference<Activity> sActivityRef;
    private static Application.ActivityLifecycleCallbacks sActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the reference, so it points at the latest resumed Activity.
            sActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (null != sActivityRef) {
                Activity act = sActivityRef.get();
                // The reference is cleared only when the destroyed Activity is the one held, so
                // destroying an older Activity after a newer one resumed leaves the newer
                // reference in place.
                if (null != act && act.equals(activity)) {
                    sActivityRef.clear();
                    sActivityRef = null;
                }
            }
        }
    };

    public static void init(Application app) {
        // Must run before any view call; otherwise sActivityRef stays null and every view overload
        // returns without effect.
        app.registerActivityLifecycleCallbacks(sActivityLifecycleCallbacks);
    }

    public static void view(String filePath) {
        view(filePath, false);
    }

    /**
     * new Params() resolves to the varargs constructor with no paths, giving a null title and
     * position 0 before the one-element list replaces the empty one.
     */
    public static void view(String filePath, boolean isOffice) {
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        FileViewer.Params params = new FileViewer.Params();
        params.setOffice(isOffice);
        params.setFilePaths(filePaths);
        FileViewer.view(params);
    }

    public static void view(String title, String filePath) {
        view(title, filePath, false);
    }

    public static void view(String title, String filePath, boolean isOffice) {
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        FileViewer.Params params = new FileViewer.Params();
        params.setTitle(title);
        params.setOffice(isOffice);
        params.setFilePaths(filePaths);
        FileViewer.view(params);
    }

    public static void view(ArrayList<String> filePathList) {
        view(filePathList, 0);
    }

    /**
     * The Activity is checked here as well as in view(Params, Bundle), so no Params is built when
     * none is available; the list is stored as given and selected is not checked against its size.
     */
    public static void view(ArrayList<String> filePathList, int selected) {
        if (null == sActivityRef) {
            return;
        }
        Activity activity = sActivityRef.get();
        if (null == activity) {
            return;
        }
        FileViewer.Params params = new FileViewer.Params();
        params.setFilePaths(filePathList);
        params.setSelectedPosition(selected);
        FileViewer.view(params);
    }


    public static void view(String title, ArrayList<String> filePathList) {
        view(title, filePathList, 0);
    }

    public static void view(String title, ArrayList<String> filePathList, int selected) {
        if (null == sActivityRef) {
            return;
        }
        Activity activity = sActivityRef.get();
        if (null == activity) {
            return;
        }
        FileViewer.Params params = new FileViewer.Params();
        params.setFilePaths(filePathList);
        params.setTitle(title);
        params.setSelectedPosition(selected);
        FileViewer.view(params);
    }

    public static void view(Params params) {
        view(params, null);
    }

    /**
     * Shared end point of all overloads, and extParams may be null, as view(Params) passes; it
     * returns at once when init was never called or the held Activity is gone.
     */
    public static void view(Params params, Bundle extParams) {
        if (null == sActivityRef) {
            return;
        }
        Activity activity = sActivityRef.get();
        if (null == activity) {
            return;
        }

    }

    public static class Params implements Serializable {
        private boolean isOffice;
        private boolean isOnlinePreview;
        private String title;
        private int selectedPosition;
        private ArrayList<String> filePaths;

        /**
         * Also serves as the no-argument constructor, yielding an empty mutable list; a null array
         * would make Collections.addAll throw a NullPointerException.
         */
        public Params(String... filePaths) {
            ArrayList<String> filePathList = new ArrayList<>();
            Collections.addAll(filePathList, filePaths);
            init(false, false, null, 0, filePathList);
        }

        public Params(String title, String... filePaths) {
            ArrayList<String> filePathList = new ArrayList<>();
            Collections.addAll(filePathList, filePaths);
            init(false, false, title, 0, filePathList);
        }

        public Params(boolean isOffice, String title, int selectedPosition, ArrayList<String> filePaths) {
            init(isOffice, false, title, selectedPosition, filePaths);
        }

        public Params(boolean isOffice, boolean isOnlinePreview, String title, int selectedPosition, ArrayList<String> filePaths) {
            init(isOffice, isOnlinePreview, title, selectedPosition, filePaths);
        }

        /**
         * Every constructor ends here; the paths list is kept by reference, so later changes by
         * the caller show through.
         */
        private void init(boolean isOffice, boolean isOnlinePreview, String title, int selectedPosition, ArrayList<String> filePaths) {
            this.isOffice = isOffice;
            this.isOnlinePreview = isOnlinePreview;
            this.title = title;
            this.selectedPosition = selectedPosition;
            this.filePaths = filePaths;
        }

        public Params(ArrayList<String> filePaths) {
            init(false, false, null, 0, filePaths);
        }

        public boolean isOffice() {
            return isOffice;
        }

        public void setOffice(boolean office) {
            isOffice = office;
        }

        public boolean isOnlinePreview() {
            return isOnlinePreview;
        }

        public void setOnlinePreview(boolean onlinePreview) {
            isOnlinePreview = onlinePreview;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }

        public ArrayList<String> getFilePaths() {
            return filePaths;
        }

        public void setFilePaths(ArrayList<String> filePaths) {
            this.filePaths = filePaths;
        }

        @Override
        public String toString() {
            // JSON rendering of the fields through GsonUtil rather than the default object string.
            return GsonUtil.toJson(this);
        }
    }
}
