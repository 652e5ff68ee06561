package net.ralrivel.aedu.mvp;

/**
 * MVP中的View
 */
public interface IMvpView {
}
