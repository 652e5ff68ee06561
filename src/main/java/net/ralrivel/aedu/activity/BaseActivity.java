/*
 * Base activity that refuses to start unless the Application is a BaseApplication, throwing the
 * project's own exception from onCreate. It keeps its own destroyed flag, set in onDestroy and
 * returned by the overridden isDestroyed.
 */
package net.ralrivel.aedu.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import net.ralrivel.aedu.BaseApplication;

/**
 * Activity的基类
 */

public class BaseActivity extends AppCompatActivity {

    /**
     * 当前Activity是否已销毁的标志
     */
    private volatile boolean isDestroyed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkApplication();
        isDestroyed = false;

    }

    /**
     * 标记当前Activity已销毁
     */
    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that anything checking isDestroyed during teardown already
        // sees true.
        isDestroyed = true;
        super.onDestroy();
    }

    private void checkApplication() {
        if (!(getApplication() instanceof BaseApplication)) {
            throw new net.ralrivel.aedu.exceptions.Exception("App's Application should be instance of AeduApplication");
        }
    }


    /**
     * Answers from the volatile field, so other threads see the value written in onDestroy.
     */
    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * 递归移除FragmentManager中的所有fragment
     */
    private void removeAllFragments(FragmentManager fragmentManager) {
        // Child managers are emptied before their parent fragment is removed; any exception ends
        // the walk silently.
        try {
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment fragmentItem : fragmentList) {
                removeAllFragments(fragmentItem.getChildFragmentManager());
                getSupportFragmentManager().beginTransaction().remove(fragmentItem).commit();
            }
        } catch (Exception e) {

        }
    }

}
