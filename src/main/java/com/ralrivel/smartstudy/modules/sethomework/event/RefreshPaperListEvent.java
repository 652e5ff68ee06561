package com.ralrivel.smartstudy.modules.sethomework.event;

/**
 * 请求刷新我的组卷列表
 */
public class RefreshPaperListEvent {
}
