package com.ralrivel.smartstudy.modules.sethomework.event;

/**
 * 用于清除任务班级选择数据
 */
public class CleanClassSelectEvent {
}
