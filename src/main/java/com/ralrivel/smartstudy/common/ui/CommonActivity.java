/*
 * Base activity for MVP screens. onCreate builds the view and presenter through the subclass
 * factories. Each setContentView override binds ButterKnife fields and then calls initView with
 * the layout root. setContentView must come after super.onCreate if initView uses getPresenter or
 * getMvpView, since both are still null before that. The binding is released in onDestroy.
 */
package com.ralrivel.smartstudy.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.ralrivel.aedu.mvp.IMvpPresenter;
import net.ralrivel.aedu.mvp.IMvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP的Activity基类：创建View和Presenter，设置布局后绑定控件并调用initView
 */
public abstract class CommonActivity<V extends IMvpView, P extends IMvpPresenter> extends AppCompatActivity {

    protected Context mContext;
    private V mView;
    private P mPresenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mView = createView();
        mPresenter = createPresenter();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mUnbinder = ButterKnife.bind(this);
        // The layout-id variant has no view reference, so it takes the first child of the
        // android.R.id.content frame, which is the inflated layout root.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mUnbinder = ButterKnife.bind(this);
        initView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Unbinding clears the bound view fields so they are not held after destruction;
            // nulling guards a repeated call.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    public V getMvpView() {
        return mView;
    }

    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract void initView(View contentView);
}
