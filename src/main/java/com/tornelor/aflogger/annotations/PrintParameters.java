/*
 * Method annotation read at runtime by LoggerAspect, which logs the call's parameters before the
 * method runs.
 */
package com.tornelor.aflogger.annotations;

import com.tornelor.aflogger.DefaultSerializable;
import com.tornelor.aflogger.Serializable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 输出参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PrintParameters {

    /**
     * 参数到字符串的序列化器
     *
     * @return Serializable
     */
    Class<? extends Serializable> serializeClass() default DefaultSerializable.class;

    String loggerName() default "Logger";

    // Passed unchanged as the first argument of Logger.log, together with loggerName, when the
    // parameter line is written.
    int logLevel() default 3;
}
