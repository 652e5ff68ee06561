/*
 * Holds a download's arguments so run can later call WebActivity.doDownloadBody; state must hold
 * the activity, url, file name, format and join point, in that order.
 */
package com.ralrivel.smartstudy.student.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* Aspect Closure Class */
public class DoDownloadClosure extends AroundClosure {
    public DoDownloadClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        WebActivity.doDownloadBody((WebActivity)state[0] ,(String)state[1] ,(String)state[2] ,(String)state[3] , (JoinPoint) state[4]);
        return null;
    }
}
