package net.ralrivel.aedu.mvp;

/**
 * MVP中的Model
 */
public interface IMvpModel {
}
