/*
 * Only forwards the context. The type argument is taken from the anonymous subclass written as
 * FileResponseCallback<X>, since that is the direct generic superclass ResponseCallback reads.
 */
package com.dorlatra.yb.callback;

import android.content.Context;

/**
 * The callback of a file upload: its answer is parsed and reported as ResponseCallback does.
 */
public abstract class FileResponseCallback<T> extends ResponseCallback<T> {

    public FileResponseCallback(Context context) {
        super(context);
    }
}
