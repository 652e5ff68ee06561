/*
 * Wraps the paper-picker body as an AspectJ around closure: run reads the activity and join point
 * from the saved state, calls openFileSelect_aroundBody0 and returns null because the body is
 * void.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpLoadTestPaperActivity$AjcClosure1 extends AroundClosure {
    public UpLoadTestPaperActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        UpLoadTestPaperActivity.openFileSelect_aroundBody0((UpLoadTestPaperActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
