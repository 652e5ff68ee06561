/*
 * Base for fragments that must be hosted by a BaseActivity. View creation goes to a two-argument
 * abstract onCreateView, and the container and root view are kept for lookups. Attach and detach
 * run through guards that set or clear mActivity, call the onAttached or onDetached hook, and
 * throw if an override skipped its super call.
 */
package net.ralrivel.aedu.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import net.ralrivel.aedu.activity.BaseActivity;

public abstract class BaseFragment extends Fragment {
    private boolean isAttached = false;
    /**
     * Reset just before each hook and set only by the base hooks, so checkCalled can tell whether
     * an override reached super.
     */
    private boolean isCalled = false;

    protected BaseActivity mActivity;
    private ViewGroup mContainer;
    private View mRootView;

    public final View getRootView() {
        return mRootView;
    }

    public final ViewGroup getContainer() {
        return mContainer;
    }

    /**
     * Searches only this fragment's root view, and returns null before onCreateView or after
     * onDestroyView.
     */
    public final <T extends View>T findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public abstract View onCreateView(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        this.mContainer = container;
        this.mRootView = onCreateView(inflater, savedInstanceState);
        return mRootView;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The androidx onAttach(Context) also calls onAttach(Activity) for an activity host, so
        // performAttach is reached twice per attach; isAttached turns the second call into a
        // no-op.
        if (context instanceof Activity) {
            performAttach((Activity)context);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        performAttach(activity);
    }

    @Override
    public void onDestroyView() {
        mRootView = null;
        mContainer = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        performDetach();
        super.onDetach();
    }

    private void performAttach(Activity activity) {
        if (isAttached) {
            return;
        }
        // A host that is not a BaseActivity throws here before any state changes, so isAttached
        // stays false and the cast below cannot fail.
        checkActivity(activity);
        isAttached = true;
        mActivity = (BaseActivity)activity;
        isCalled = false;
        onAttached(activity);
        checkCalled("onAttached");
    }

    private void checkActivity(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            throw new RuntimeException(
                    "Activity for AeduBaseFragment should be instance of AeduBaseActivity"
            );
        }
    }

    private void performDetach() {
        // State is cleared before onDetached runs, so an override already sees mActivity as null.
        isAttached = false;
        mActivity = null;
        isCalled = false;
        onDetached();
        checkCalled("onDetached");
    }

    protected void onAttached(Activity activity) {
        isCalled = true;
    }

    protected void onDetached() {
        isCalled = true;
    }

    private void checkCalled(String superMethod) {
        if (!isCalled) {
            throw new RuntimeException(
                    String.format(Locale.getDefault(), "super.%s is not called", superMethod)
            );
        }
    }


}
