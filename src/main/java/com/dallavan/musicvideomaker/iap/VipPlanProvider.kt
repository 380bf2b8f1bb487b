/*
 * Supplies the data for the VIP screen: a fixed list of six feature entries built from string and
 * drawable resources, and three plan entries (monthly, yearly, lifetime) priced through the
 * BillingManager singleton.
 */
package com.dallavan.musicvideomaker.iap

import android.content.Context
import com.music.slideshow.videoeditor.videomaker.R
import app.vip.VipFeatureItem
import app.vip.VipOfferItem

object VipPlanProvider {
    fun getFeatures(context: Context): List<VipFeatureItem> {
        val str1 = context.getString(R.string.no_ads)
        val str2 = context.getString(R.string.export) + " 1080p"
        val str3 = context.getString(R.string.free_download)
        val str4 = context.getString(R.string.pro_frame)
        val str5 = context.getString(R.string.pro_effect)
        val str6 = context.getString(R.string.unlimited_music)

        return listOf(
            VipFeatureItem(R.drawable.img_vip_1, R.drawable.ic_iap_no_ad, str1),
            VipFeatureItem(R.drawable.img_vip_2, R.drawable.ic_iap_1080p, str2),
            VipFeatureItem(R.drawable.img_vip_3, R.drawable.ic_iap_download, str3),
            VipFeatureItem(R.drawable.img_vip_4, R.drawable.ic_iap_frame, str4),
            VipFeatureItem(R.drawable.img_vip_5, R.drawable.ic_iap_effect, str5),
            VipFeatureItem(R.drawable.img_vip_6, R.drawable.ic_iap_music, str6)
        )
    }

    /**
     * Prices are read at call time, so calling before product details load gives prefs-stored or
     * default prices; both regular and sale prices are fetched whatever isSale is.
     */
    fun getPlans(context: Context, isSale: Boolean = false): ArrayList<VipOfferItem> {
        val billing = BillingManager.getInstance()
        val month = context.getString(R.string.monthly)
        val monthPrice = billing.getSubsMonthlyPrice()
        val saleMonthPrice = billing.getSaleSubsMonthlyPrice()

        val year = context.getString(R.string.yearly)
        val yearPrice = billing.getSubsYearlyPrice()
        val saleYearPrice = billing.getSaleSubsYearlyPrice()

        val lifetime = context.getString(R.string.lifetime)
        val lifetimePrice = billing.getLifetimePrice()
        val saleLifetimePrice = billing.getSaleLifetimePrice()
        // Indexes 0–2 fix the plan order. The lifetime price goes in the fourth slot with a null
        // third slot, while the others fill the third and leave the fourth null or "-50%".
        return arrayListOf(
            VipOfferItem(0, month, monthPrice, null, isSale, saleMonthPrice),
            VipOfferItem(1, year, yearPrice, "-50%", isSale, saleYearPrice),
            VipOfferItem(2, lifetime, null, lifetimePrice, isSale, saleLifetimePrice)
        )
    }
}
