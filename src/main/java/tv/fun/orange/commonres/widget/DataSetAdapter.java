/*
 * Base for adapters that feed views to a container. Subclasses report the item count, build views
 * by type and fill them by position. The notify methods forward change and invalidation events to
 * every registered DataSetObserver through one DataSetObservable.
 */
package tv.fun.orange.commonres.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class DataSetAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }

    public void notifyDataInvalidated() {
        observable.notifyInvalidated();
    }

    public abstract View createView(ViewGroup parent, int type);

    /**
     * Update existing view with data. The view content is obtained from {@link #createView(ViewGroup, int)}
     */
    public abstract void bindView(View view, int position);

    public abstract int getCount();
}
