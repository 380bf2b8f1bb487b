/*
 * Wraps tree nodes for an expandable list. A parent wrapper holds the parent and eagerly builds
 * one child wrapper per item in its child list, while a child wrapper holds only the child item.
 * The parentWrapped flag, fixed by the constructor used, decides which accessors may be called.
 */
package app.tree;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ParentWrapper<P extends ParentListItem<C>, C> {
    /**
     * 父项
     */
    public P parent;
    /**
     * 子项
     */
    public C childItem;
    /**
     * 子项列表
     */
    public List<ParentWrapper<P, C>> children;
    /**
     * 是否展开
     */
    public boolean expanded;
    /**
     * 父项是否被包装
     */
    public boolean parentWrapped;

    public ParentWrapper(@NonNull P parent) {
        this.parent = parent;
        parentWrapped = true;
        expanded = false;
        children = wrapChildren(parent);
    }

    public ParentWrapper(@NonNull C childItem) {
        this.childItem = childItem;
        parentWrapped = false;
        expanded = false;
    }

    /**
     * Each child goes through the child-item constructor, so the returned wrappers have
     * parentWrapped false and a null children list. An empty child list gives an empty result.
     */
    public final List<ParentWrapper<P, C>> wrapChildren(P parent) {
        List<ParentWrapper<P, C>> wrappedChildren = new ArrayList<>();
        for (C child : parent.getChildItemList()) {
            wrappedChildren.add(new ParentWrapper(child));
        }
        return wrappedChildren;
    }

    public P getParent() {
        return parent;
    }

    public C isInitiallyExpanded() {
        return childItem;
    }

    /**
     * Throws for child wrappers, whose children list is never built.
     */
    public List<ParentWrapper<P, C>> getChildren() {
        if (!parentWrapped) {
            throw new IllegalStateException("Parent not wrapped");
        }
        return children;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Equality and hashCode use only parent and childItem; expanded and children are ignored, so a
     * parent wrapper equals another one wrapping an equal parent whatever their expansion state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParentWrapper<?, ?> that = (ParentWrapper<?, ?>) o;

        if (parent != null ? !parent.equals(that.parent) : that.parent != null) return false;
        return childItem != null ?
                childItem.equals(that.childItem)
                : that.childItem == null;

    }

    public boolean isParentInitiallyExpanded() {
        if (!parentWrapped) {
            throw new IllegalStateException("Parent not wrapped");
        }
        return parent.isInitiallyExpanded();
    }

    @Override
    public int hashCode() {
        // For a child wrapper, parent is null, so the hash is 31 * 0 + childItem.hashCode(), which
        // is just the child's hash.
        int result = parent != null ? parent.hashCode() : 0;
        result = 31 * result + (childItem != null ? childItem.hashCode() : 0);
        return result;
    }

    public boolean isParentWrapped() {
        return parentWrapped;
    }

    /**
     * Rebuilds children from the new parent's list and drops the previous child wrappers.
     */
    public void setParent(@NonNull P parent) {
        this.parent = parent;
        children = wrapChildren(parent);
    }
}
