/*
 * Resumes the intercepted method's execution and returns its result.
 */
package com.tornelor.android.permissions.aspect;

/**
 * 被拦截方法的继续执行入口
 */
public interface IProceedingJoinPoint {

    Object proceed() throws Throwable;
}
