/*
 * Receives the options, the granted and rejected permission lists, and an IProceedingJoinPoint.
 */
package com.tornelor.android.permissions;

import com.tornelor.android.permissions.aspect.IProceedingJoinPoint;

import java.util.List;

public interface PermissionRequestCallback {
    void onPermissionRequestResult(Options options, List<String> granted, List<String> rejected, IProceedingJoinPoint joinPoint);
}
