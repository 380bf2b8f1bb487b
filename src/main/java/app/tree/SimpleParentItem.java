package app.tree;

import java.util.List;

/**
 * Minimal ParentListItem backed by a replaceable list. It never starts expanded, and the list is
 * returned as stored, not copied.
 */
public class SimpleParentItem<C> implements ParentListItem<C> {
    public List<C> childList;

    public SimpleParentItem(List<C> childList) {
        this.childList = childList;
    }

    @Override
    public List<C> getChildItemList() {
        return childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public void setChildList(List<C> childList) {
        this.childList = childList;
    }
}
