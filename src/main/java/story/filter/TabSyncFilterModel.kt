/*
 * Pairs a tab label with the filters shown under it.
 */
package story.filter

import app.thumbs.FilterItem2

data class TabSyncFilterModel(
    val name: String,
    val filterList: List<FilterItem2>
)
