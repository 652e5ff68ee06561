/*
 * Unpacks the state array that FileViewer's selection open overload builds and runs
 * openBodyWithSelection with it.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("unused")
public class OpenWithSelectionClosure extends AroundClosure {
    public OpenWithSelectionClosure(Object[] args) {
        super(args);
    }

    /**
     * Reads from state, not args, by fixed index, unboxes the position and flag, and always
     * returns null.
     */
    public Object run(Object[] args) {
        FileViewer.openBodyWithSelection((Context) this.state[0], Conversions.intValue(this.state[1]), Conversions.booleanValue(this.state[2]), (String[])this.state[3], (JoinPoint)this.state[4]);
        return null;
    }
}
