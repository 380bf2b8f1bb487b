/*
 * Shows feature rows from lists handed to submitList, which the ListAdapter base diffs with
 * FeatureDiffCallback before updating rows. Each row is inflated from VipFeatureItemBinding and
 * bound with the item's icon and name.
 */
package app.vip

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VipFeatureItemBinding

class VipFeatureAdapter : ListAdapter<VipFeatureItem, VipFeatureAdapter.FeatureViewHolder>(FeatureDiffCallback()) {

    class FeatureViewHolder(val binding: VipFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.rootLayout)

    /**
     * Two items count as the same only when bgResId, iconResId and name all match, because
     * data-class equality compares every field. Their contents are then compared by name alone.
     */
    class FeatureDiffCallback : DiffUtil.ItemCallback<VipFeatureItem>() {
        override fun areItemsTheSame(
            oldItem: VipFeatureItem,
            newItem: VipFeatureItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: VipFeatureItem,
            newItem: VipFeatureItem
        ): Boolean = oldItem.name == newItem.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val binding = VipFeatureItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeatureViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // getItem reads from the list most recently submitted.
        val item = getItem(position)
        holder.binding.ivIcon.setImageResource(item.iconResId)
        holder.binding.tvName.text = item.name
    }
}
