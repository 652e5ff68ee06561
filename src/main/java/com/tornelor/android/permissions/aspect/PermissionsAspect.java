/*
 * Around advice that runs a method only after the permissions named in its @RequestPermissions
 * annotation are handled. It copies the annotation's settings into Options, finds a Context and
 * calls Permissions.request. The original method then runs from the callback, possibly later after
 * PermissionActivity returns. If the target implements PermissionRequestCallback, the target
 * itself decides whether to proceed.
 */
package com.tornelor.android.permissions.aspect;

import android.content.Context;

import com.tornelor.android.permissions.Options;
import com.tornelor.android.permissions.PermissionRequestCallback;
import com.tornelor.android.permissions.Permissions;
import com.tornelor.android.permissions.RequestPermissions;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 权限切面：先请求方法上@RequestPermissions声明的权限，
 * 全部授权（或设置了execWhenRejected）后再执行方法本体
 */
public class PermissionsAspect {

    private static final PermissionsAspect sInstance = new PermissionsAspect();

    /**
     * Static accessor returning the single shared instance, following the AspectJ aspectOf
     * convention.
     */
    public static PermissionsAspect aspectOf() {
        return sInstance;
    }

    public Object aroundRequestPermissionsPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        RequestPermissions annotation = method.getAnnotation(RequestPermissions.class);
        Context context = findContext(joinPoint);
        // Without an annotation or any context, the method runs directly and its real return value
        // is passed back.
        if (annotation == null || context == null) {
            return joinPoint.proceed();
        }
        Options options = new Options();
        options.tipMode = annotation.tipMode();
        options.exitWhenRejected = annotation.exitWhenRejected();
        options.execWhenRejected = annotation.execWhenRejected();

        final Object target = joinPoint.getThis();
        Permissions.request(context, options, new Permissions.Callback() {
            @Override
            public void onResult(Options options, List<String> granted, List<String> rejected) {
                // The target receives the outcome plus an IProceedingJoinPoint, so it chooses
                // whether and when the method runs.
                if (target instanceof PermissionRequestCallback) {
                    ((PermissionRequestCallback) target).onPermissionRequestResult(options, granted, rejected,
                            new IProceedingJoinPoint() {
                                @Override
                                public Object proceed() throws Throwable {
                                    return joinPoint.proceed();
                                }
                            });
                } else if (rejected.isEmpty() || options.execWhenRejected) {
                    try {
                        joinPoint.proceed();
                    } catch (RuntimeException | Error e) {
                        throw e;
                    } catch (Throwable throwable) {
                        throw new RuntimeException(throwable);
                    }
                }
            }
        }, annotation.value());
        // Whenever a request is made, the method's own return value is discarded, so annotated
        // methods effectively act as void.
        return null;
    }

    /**
     * 取方法所在的对象，或第一个Context参数，都没有时用Application
     */
    private static Context findContext(ProceedingJoinPoint joinPoint) {
        // Lookup order: the target object, then the first Context argument, then the Application
        // from Permissions.init, which may be null.
        Object target = joinPoint.getThis();
        if (target instanceof Context) {
            return (Context) target;
        }
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Context) {
                    return (Context) arg;
                }
            }
        }
        return Permissions.getApplication();
    }
}
