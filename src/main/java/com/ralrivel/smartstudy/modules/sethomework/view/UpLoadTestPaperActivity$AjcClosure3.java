/*
 * Wraps the answer-picker body as an AspectJ around closure: run reads the activity and join point
 * from the saved state, calls openAnswerFileSelect_aroundBody2 and returns null because the body
 * is void.
 */
package com.ralrivel.smartstudy.modules.sethomework.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UpLoadTestPaperActivity$AjcClosure3 extends AroundClosure {
    public UpLoadTestPaperActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        UpLoadTestPaperActivity.openAnswerFileSelect_aroundBody2((UpLoadTestPaperActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
