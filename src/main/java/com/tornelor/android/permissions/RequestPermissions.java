/*
 * Runtime method annotation listing the permissions to request in value. Its tip mode and
 * rejection flags share their names with the fields PermissionActivity reads from Options.
 */
package com.tornelor.android.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface RequestPermissions {

    String[] value();


    TipMode tipMode() default TipMode.Toast;


    boolean exitWhenRejected() default false;


    boolean execWhenRejected() default true;
}
