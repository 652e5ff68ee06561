/*
 * Declares one method that turns any object into its log text.
 */
package com.tornelor.aflogger;

/**
 * 把对象转成日志中的字符串
 */
public interface Serializable {

    String serialize(Object object);
}
