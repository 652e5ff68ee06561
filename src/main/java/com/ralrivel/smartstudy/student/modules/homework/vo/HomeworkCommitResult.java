package com.ralrivel.smartstudy.student.modules.homework.vo;

import java.util.HashMap;

/**
 * 提交作业的返回数据：原样保存服务器返回的字段，回调给H5时再原样转成JSON
 */
public class HomeworkCommitResult extends HashMap<String, Object> {
}
