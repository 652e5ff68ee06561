package com.ralrivel.smartstudy.modules.correct.texthtml;

/**
 * 题目富文本的点击处理：与 CustomLinkMovementMethod 相同（getInstance(Handler, Class)）
 */
public class LinkMovementMethodExt extends CustomLinkMovementMethod {
}
