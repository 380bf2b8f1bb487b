/*
 * Where a collapsible banner anchors, with NONE as the default in showCollapsibleBanner.
 */
package ads

enum class CollapsiblePosition {
    TOP, BOTTOM, NONE
}
