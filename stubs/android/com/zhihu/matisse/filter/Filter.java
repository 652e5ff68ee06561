// Stand-in for Matisse (com.zhihu.matisse), not served: refuses items the picker may not select.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /**
     * The types this filter looks at; others pass.
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * Returns why the item can't be selected, or null when it can.
     */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.matches(item.mimeType, item.path)) {
                return true;
            }
        }
        return false;
    }
}
