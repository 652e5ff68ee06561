/*
 * Carries one getFileContentType call's arguments for the permissions aspect; run ignores its
 * parameter and calls getFileContentTypeBody with the stored values, unboxing the position.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetFileContentTypeClosure extends AroundClosure {
    public GetFileContentTypeClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FileViewerActivity.getFileContentTypeBody(((FileViewerActivity) state[0]), ((String[]) state[1]), Conversions.intValue(state[2]), ((JoinPoint) state[3]));
        return null;
    }
}
