/*
 * ArrayList that refuses elements already present, checking contains (equals) on each insertion,
 * so every add costs linear time.
 */
package com.tornelor.android.permissions;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 不含重复元素的ArrayList：已存在的元素不再加入
 */
class UniqueArrayList<E> extends ArrayList<E> {

    @Override
    public boolean add(E e) {
        if (contains(e)) {
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        if (!contains(element)) {
            super.add(index, element);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean changed = false;
        for (E e : c) {
            // Routing through add also drops duplicates inside c itself. changed becomes true as
            // soon as one element is actually added.
            changed |= add(e);
        }
        return changed;
    }
}
