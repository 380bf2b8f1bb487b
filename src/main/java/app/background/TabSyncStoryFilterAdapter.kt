/*
 * Shows tabs as rows, each holding its own horizontal list of filters. All rows share one
 * selectedFilter reference, so a pick in one row can be seen everywhere. When a filter is clicked,
 * every other row gets a partial update that clears its selection, and then onFilterClick is
 * called. refreshVipItems sends a second kind of partial update to all rows so each nested list
 * can redraw its VIP state.
 */
package app.background

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.thumbs.FilterItem2
import app.ui.binding.AdapterStoryFilterBinding
import story.filter.TabSyncFilterModel
import java.util.concurrent.atomic.AtomicReference

class TabSyncStoryFilterAdapter(
    val context: Context,
    val selectedFilter: AtomicReference<FilterItem2>,
    val datas: ArrayList<TabSyncFilterModel>,
    val onFilterClick: ((item: FilterItem2, index: Int) -> Unit)? = null
) : BaseRecyclerAdapter<TabSyncStoryFilterAdapter.ViewHolder>() {

    /**
     * Payload markers are compared by equality in the payload bind; any other payload is ignored.
     */
    private val PAYLOAD_SELECTED = "com.payload.update.view_selected"

    private val PAYLOAD_REQUIRED_VIP = "com.payload.update.required_vip"

    inner class ViewHolder(val binding: AdapterStoryFilterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterStoryFilterBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Each full bind builds a new nested adapter for the row, passing in the shared
     * selectedFilter.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        datas.getOrNull(position)?.let { item ->
            holder.binding.recyclerView.apply {
                adapter = FilterAdapter(
                    context,
                    selectedFilter,
                    item.filterList
                ) { filterItem ->
                    selectFilter(filterItem, holder.bindingAdapterPosition)
                }
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, so the call goes through the superclass path.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    // The row is only reached through a partial update, so its nested list is not
                    // rebuilt; only its selection is cleared.
                    PAYLOAD_SELECTED -> {
                        (holder.binding.recyclerView.adapter as? FilterAdapter)?.clearSelection()
                    }

                    PAYLOAD_REQUIRED_VIP -> {
                        (holder.binding.recyclerView.adapter as? FilterAdapter)?.notifyVipChanged()
                    }
                }
            }
        }
    }

    /**
     * With three rows and a click in row 1, rows 0 and 2 are cleared. If position is NO_POSITION
     * (-1), no index matches, so every row is cleared.
     */
    fun selectFilter(item: FilterItem2, position: Int) {
        for (i in 0..<itemCount) {
            if (i != position) notifyItemChanged(i, PAYLOAD_SELECTED)
        }
        onFilterClick?.invoke(item, position)
    }

    /**
     * Marks every row with the VIP payload, which calls notifyVipChanged on each row's nested
     * adapter.
     */
    fun refreshVipItems() {
        notifyItemRangeChanged(0, itemCount, PAYLOAD_REQUIRED_VIP)
    }
}
