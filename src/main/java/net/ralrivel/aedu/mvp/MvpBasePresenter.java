/*
 * Base presenter that stores the context, a weak reference to its view and a model created once
 * during construction.
 */
package net.ralrivel.aedu.mvp;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter基类，持有View的弱引用
 */
public abstract class MvpBasePresenter<V extends IMvpView, M extends IMvpModel> implements IMvpPresenter<V, M> {

    private final Context context;
    /**
     * Being weak, the view reference lets getView return null once the view has been collected, so
     * callers must check for null.
     */
    private final WeakReference<V> viewRef;
    private final M model;

    public MvpBasePresenter(Context context, V view) {
        this.context = context;
        this.viewRef = new WeakReference<>(view);
        // createModel runs inside this constructor, before any subclass field initializers, so an
        // override must not read subclass fields.
        this.model = createModel();
    }

    @Override
    public abstract M createModel();

    public V getView() {
        return viewRef.get();
    }

    public M getModel() {
        return model;
    }

    public Context getContext() {
        return context;
    }
}
