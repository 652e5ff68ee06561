package net.ralrivel.aedu.mvp;

/**
 * MVP中的Presenter
 */
public interface IMvpPresenter<V extends IMvpView, M extends IMvpModel> {

    /**
     * 创建Model
     */
    M createModel();
}
