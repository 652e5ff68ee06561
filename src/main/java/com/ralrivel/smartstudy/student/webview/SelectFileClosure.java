/*
 * Holds selectFile's arguments so run can later call WebActivity.selectFileBody; state must hold
 * the activity, the JSON request and the join point, in that order.
 */
package com.ralrivel.smartstudy.student.webview;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.json.JSONObject;

/* Aspect Closure Class */
public class SelectFileClosure extends AroundClosure {
    public SelectFileClosure(Object[] state) {
        super(state);
    }
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        WebActivity.selectFileBody((WebActivity)state[0] ,(JSONObject)state[1] , (JoinPoint) state[2]);
        return null;
    }
}
