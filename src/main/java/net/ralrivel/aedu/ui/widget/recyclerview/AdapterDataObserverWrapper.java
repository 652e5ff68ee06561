/*
 * Registered as a single observer, it forwards each of the six data-change callbacks it overrides
 * to every observer in its list, so one registration on an adapter can serve several listeners.
 * add ignores an observer already in the list, so no observer is notified twice for one change.
 */
package net.ralrivel.aedu.ui.widget.recyclerview;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把适配器的数据变化转给已添加的观察者
 */
class AdapterDataObserverWrapper extends RecyclerView.AdapterDataObserver {

    private final List<RecyclerView.AdapterDataObserver> mObservers = new ArrayList<>();

    void add(RecyclerView.AdapterDataObserver observer) {
        // contains compares with equals, so an observer equal to one already registered is
        // ignored.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    void remove(RecyclerView.AdapterDataObserver observer) {
        // Removing an observer that was never added does nothing.
        mObservers.remove(observer);
    }

    private List<RecyclerView.AdapterDataObserver> observers() {
        // Notifying from a copy lets an observer add or remove observers during a notification
        // without a ConcurrentModificationException. Such a change takes effect from the next
        // notification.
        return new ArrayList<>(mObservers);
    }

    @Override
    public void onChanged() {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        // Forwarded as the three-argument call. An observer that does not override it falls back,
        // through RecyclerView's default, to the two-argument form.
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : observers()) {
            observer.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }
    }
}
