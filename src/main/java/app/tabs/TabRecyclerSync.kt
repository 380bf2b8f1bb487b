package app.tabs

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Keeps a tab strip and a list in step: tab i stands for the list item at positions[i]. Picking a
 * tab scrolls the list there; scrolling the list selects the tab of the first item shown.
 */
class TabRecyclerSync(
    private val recyclerView: RecyclerView,
    private val tabLayout: TabLayout,
    private val positions: List<Int>,
    private val smoothScroll: Boolean,
) {
    // Set while the list scrolls because of a tab pick, so the scroll does not pick a tab back.
    private var scrollingFromTab = false

    // Set while a list scroll selects a tab, so the selection does not scroll the list back.
    private var selectingFromScroll = false

    fun attach() {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (selectingFromScroll) return
                val target = positions.getOrNull(tab.position) ?: return
                scrollingFromTab = true
                if (smoothScroll) recyclerView.smoothScrollToPosition(target)
                else (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(target, 0)
                    ?: recyclerView.scrollToPosition(target)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) scrollingFromTab = false
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (scrollingFromTab) return
                val first = (rv.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val tabIndex = positions.indexOfLast { it <= first }
                if (tabIndex >= 0 && tabIndex != tabLayout.selectedTabPosition) {
                    selectingFromScroll = true
                    try {
                        tabLayout.getTabAt(tabIndex)?.select()
                    } finally {
                        selectingFromScroll = false
                    }
                }
            }
        })
    }
}
