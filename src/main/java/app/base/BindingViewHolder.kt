/*
 * Holder that keeps an item's view binding with its root view.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<VB: androidx.viewbinding.ViewBinding>(val binding: VB): RecyclerView.ViewHolder(binding.root)
