/*
 * Unpacks the state array that FileViewer's file-name open overload builds and runs
 * openBodyWithName with it.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@SuppressWarnings("unused")
public class OpenWithNameClosure extends AroundClosure {
    public OpenWithNameClosure(Object[] args) {
        super(args);
    }

    /**
     * Reads from state, not args, by fixed index, unboxes type, and always returns null.
     */
    public Object run(Object[] args) {
        FileViewer.openBodyWithName((Context) this.state[0], (String)this.state[1], Conversions.intValue(this.state[2]), (String[])this.state[3], (JoinPoint)this.state[4]);
        return null;
    }
}
