/*
 * Method annotation read at runtime by LoggerAspect, which logs the method's return value after it
 * completes.
 */
package com.tornelor.aflogger.annotations;

import com.tornelor.aflogger.DefaultSerializable;
import com.tornelor.aflogger.Serializable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 输出返回值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PrintReturns {

    /**
     * 返回值到字符串的序列化器
     *
     * @return Serializable
     */
    Class<? extends Serializable> serializeClass() default DefaultSerializable.class;

    String loggerName() default "Logger";

    // Passed unchanged to Logger.get(loggerName).log as the level of the return-value line.
    int logLevel() default 3;
}
