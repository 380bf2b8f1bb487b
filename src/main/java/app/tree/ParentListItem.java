package app.tree;

import java.util.List;

/**
 * Contract for a group row: its children and whether it starts expanded.
 */
public interface ParentListItem<C> {
    List<C> getChildItemList();

    boolean isInitiallyExpanded();
}
