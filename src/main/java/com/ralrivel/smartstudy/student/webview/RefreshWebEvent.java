package com.ralrivel.smartstudy.student.webview;

/**
 * 用于刷新WEBVIEW
 */

public class RefreshWebEvent {
}
