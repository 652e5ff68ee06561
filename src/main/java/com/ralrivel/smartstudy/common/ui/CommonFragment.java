/*
 * Base fragment for MVP screens. onCreate builds the view and presenter once. onCreateView then
 * inflates the layout through the subclass, binds ButterKnife fields, calls initView and finally
 * loadData. The binding lives only as long as the view and is released in onDestroyView, while the
 * presenter survives view recreation.
 */
package com.ralrivel.smartstudy.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的Fragment基类：创建布局，绑定控件，调用initView再加载数据
 */
public abstract class CommonFragment<V extends IMvpView, P extends IMvpPresenter> extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    /**
     * 数据是否已加载
     */
    protected boolean isLoadData;
    private V mView;
    private P mPresenter;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Cached at attach time; it is null when the fragment has no host activity.
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = createView();
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        // Runs on every view creation, including when the fragment returns from the back stack;
        // the default body does nothing.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 宿主Activity
     */
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * Two createView overloads exist: this one inflates the layout, and the no-argument one builds
     * the MVP view object.
     */
    public abstract View createView(LayoutInflater inflater, Bundle savedInstanceState);

    protected abstract V createView();

    protected abstract P createPresenter();

    protected abstract void initView(View view);

    protected void loadData() {
    }
}
