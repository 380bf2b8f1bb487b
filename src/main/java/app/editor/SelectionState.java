/*
 * Holds a shared catalog-type selection: a mutable list of every CatalogType value, an index into
 * it and a count that reset returns to INITIAL_MODE.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectionState {
    public static volatile SelectionState instance;
    public static final int INITIAL_MODE = 3;
    public static final int FIRST_MODE = 1;
    public static final int LAST_MODE = 6;

    public List<CatalogType> types = new ArrayList<>();

    public SelectionState() {
        // Copies the enum values into an ArrayList so the list can be changed; Arrays.asList alone
        // is fixed-size.
        types = new ArrayList<>(Arrays.asList(CatalogType.values()));
    }

    public static synchronized SelectionState getInstance() {
        if (instance == null) {
            synchronized (SelectionState.class) {
                if (instance == null) {
                    instance = new SelectionState();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at 3, the same value as INITIAL_MODE that reset restores.
     */
    public int count = 3;
    public int index = 0;

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns null when the index is negative or past the end of the list, so callers must handle
     * a missing type.
     */
    public CatalogType getCurrent() {
        CatalogType catalogType = null;
        if (index >= 0 && index < types.size()) {
            catalogType = types.get(index);
        }
        return catalogType;
    }

    public List<CatalogType> getTypes() {
        return types;
    }

    public void reset() {
        setCount(INITIAL_MODE);
        setIndex(0);
    }
}
