package com.tornelor.android.permissions;

/**
 * 权限被拒绝后的提示方式
 */
public enum TipMode {
    /**
     * 不提示
     */
    None,
    /**
     * Toast提示
     */
    Toast,
    /**
     * 对话框提示，可去设置页开启
     */
    Dialog
}
