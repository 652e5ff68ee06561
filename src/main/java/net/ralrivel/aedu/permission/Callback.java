/*
 * Receives the outcome of a permission request, either as the lists of granted and denied
 * permissions or as all granted versus the denied ones.
 */
package net.ralrivel.aedu.permission;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface Callback {

    void onRequestPermissionsResult(List<String> grants, List<String> denies);

    void onPermissionsGranted();

    void onPermissionsRejected(List<String> denies);
}
