/*
 * Runs each filter on the previous output and recycles every intermediate bitmap once the next one
 * exists, but never the caller's source.
 */
package gl.filter;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of filters applied in order (the editor's adjust chain). Written from its callers.
 */
public class AdjustSet extends FilterSet {
    private final List<FilterSet> filters;

    public AdjustSet(List<FilterSet> filters) {
        // A null list becomes an empty one. A given list is stored as is, so the caller's changes
        // reach the chain.
        this.filters = filters != null ? filters : new ArrayList<>();
    }

    public List<FilterSet> getFilters() {
        return filters;
    }

    public void addFilter(FilterSet filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap current = source;
        for (FilterSet filter : filters) {
            Bitmap next = filter.apply(current);
            if (current != source) {
                current.recycle();
            }
            current = next;
        }
        // With no filters, or with filters that hand back the source, this still returns the
        // base's copy and never the source itself.
        return current == source ? super.apply(source) : current;
    }
}
