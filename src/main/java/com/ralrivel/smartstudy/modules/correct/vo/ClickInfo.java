/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.ralrivel.smartstudy.modules.correct.vo;

public class ClickInfo {
}
