/*
 * Extends BillingManager to set up the Play Billing client and to process the purchases it reports
 * back. initBilling builds the client around the base class's purchaseListener and opens the
 * connection. Only when setup returns response code 0 does it request details for four product ids
 * and ask for owned purchases of both product types. Each owned-purchase result passes through
 * onPurchasesUpdated, which acknowledges and consumes purchased items. It then hands off to the
 * base class's queryPurchases through refreshPurchases.
 */
package app.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.dallavan.musicvideomaker.iap.BillingManager

class BillingPurchaseManager : BillingManager() {

    /**
     * An empty list triggers a refresh and returns before the response code is read. A non-empty
     * list with a code other than 0 is dropped without a refresh. With code 0 the refresh runs
     * once per purchase, so two purchased items give two refreshes.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>) {
        if(purchases.isEmpty()){
            refreshPurchases()
            return
        }
        if (billingResult.responseCode == 0) {
            for (purchase in purchases) {
                if (purchase.purchaseState == 1) { // state PURCHASED = 1
                    // Acknowledgement is requested only for unacknowledged items, but the token is
                    // consumed in both cases.
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                    val dd = purchase.purchaseToken
                    consumePurchase(dd)
                    refreshPurchases()

                } else {
                    refreshPurchases()
                }
            }
        }
    }


    /**
     * The context is stored on the base class before the client is built, and the product and
     * purchase queries wait for the asynchronous setup callback.
     */
    fun initBilling(context: Context) {
        this.context = context

        billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()
        billingClient?.apply {
            startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == 0) {
                        queryProductDetails("com.iap.remove.ad", BillingClient.ProductType.INAPP)
                        queryProductDetails("com.package.iap.vip_lifetime", BillingClient.ProductType.INAPP)
                        queryProductDetails("com.package.iap.yearly.price.1month", BillingClient.ProductType.INAPP)
                        queryProductDetails("com.package.iap.vip_subs", BillingClient.ProductType.SUBS)
                        // Subscriptions are queried before one-time products; each answer comes
                        // back separately through onPurchasesUpdated.
                        queryPurchases2(BillingClient.ProductType.SUBS)
                        queryPurchases2(BillingClient.ProductType.INAPP)
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

     /**
      * If billingClient has not been built yet, the safe call skips the query and
      * onPurchasesUpdated never runs.
      */
     fun queryPurchases2(productType: String) {
        val params: QueryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient?.queryPurchasesAsync(params) { billingResult, purchases ->
            onPurchasesUpdated(billingResult, purchases)
        }
    }

    // re-reads the owned items through the base query, which reports purchase success or decline
    private fun refreshPurchases() {
        queryPurchases(BillingClient.ProductType.INAPP)
        queryPurchases(BillingClient.ProductType.SUBS)
    }

    override fun onContextReady(context: Context) {
        initBilling(context)
    }




}
