/*
 * Lists purchase offers from the ArrayList handed to the constructor. A sale offer shows a
 * struck-through old price next to its sale price. Any other offer shows its price and a "then X
 * per year or month" renewal line. The highlighted row comes from the base class's
 * selectedPosition, which starts at selectedIndex, and a tap reports that row's position through
 * onOfferClick. updateOffers swaps the list contents and redraws every row.
 */
package app.vip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseRecyclerAdapter
import app.ui.binding.VipOfferItemBinding
import com.music.slideshow.videoeditor.videomaker.R

class VipOfferAdapter(
    private val context: Context,
    private val offers: ArrayList<VipOfferItem>,
    private val selectedIndex: Int,
    private val onOfferClick: ((Int) -> Unit)? = null
) : BaseRecyclerAdapter<VipOfferAdapter.OfferViewHolder>() {

    init {
        selectedPosition = selectedIndex
    }

    class OfferViewHolder(val binding: VipOfferItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding = VipOfferItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return OfferViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        val hasSale = offer.hasSale
        holder.binding.apply {
            // Recycled holders may still be running the shake from an earlier offerId 1 row, so it
            // is stopped before rebinding.
            price.clearAnimation()
            if (hasSale) {
                tvPrice.visibility = View.VISIBLE
                tvPriceSale.visibility = View.VISIBLE
                tvPriceSale.text = offer.salePrice
                // The struck-through text falls back to price when sale is null or empty.
                if (TextUtils.isEmpty(offer.sale)) {
                    tvPrice.text = offer.price
                } else {
                    tvPrice.text = offer.sale
                }
                tvPrice.paintFlags = tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // INVISIBLE keeps the space price takes up, while sale is removed from the layout.
                price.visibility = View.INVISIBLE
                sale.visibility = View.GONE
            } else {
                tvPrice.visibility = View.GONE
                tvPriceSale.visibility = View.GONE
                // offer 1 is priced per year, the others per month
                if (offer.offerId == 1) {
                    sale.text =
                        context.getString(R.string.then) + " " + offer.sale + "/" + context.getString(
                            R.string.year
                        )
                } else {
                    sale.text =
                        context.getString(R.string.then) + " " + offer.sale + "/" + context.getString(
                            R.string.month
                        )
                }
                sale.visibility = if (TextUtils.isEmpty(offer.sale)) View.GONE else View.VISIBLE
                price.text = offer.price
                price.visibility = if (!TextUtils.isEmpty(offer.price)) View.VISIBLE else View.GONE

                // Only offerId 1 gets the shake, and only when it is not on sale.
                if (offer.offerId == 1) {
                    price.clearAnimation()
                    price.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.animation_shake
                        )
                    )
                }
            }
            name.text = offer.name
            // isSelected lets state-list backgrounds draw the highlight.
            holder.itemView.isSelected = selectedPosition == position
            holder.itemView.setOnClickListener {
                // The position is read when the tap happens, not when the row is bound. It may be
                // RecyclerView.NO_POSITION (-1) if the row was removed in the meantime.
                onOfferClick?.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = offers.size

    /**
     * Clears and refills the constructor's list in place. No per-item diff is computed, so every
     * row is rebound.
     */
    fun updateOffers(newOffers: List<VipOfferItem>) {
        offers.clear()
        offers.addAll(newOffers)
        notifyDataSetChanged()
    }
}
