/*
 * Manages Google Play Billing for the app: it connects a single shared BillingClient, loads
 * product details and prices, reads a remote sale config, starts purchase flows and reports
 * results to registered PurchaseListener objects. initBillingClient is the main entry. Its setup
 * callback reads the sale config, queries product details and then queries existing purchases.
 * Prices flow from the details callbacks into priceCache and, on first read, into
 * SharedPreferences, so later reads work offline. Purchase outcomes arrive through
 * purchaseListener or queryPurchases and fan out through processPurchaseSucceed and
 * processPurchaseDecline, gated by the shared purchaseDone flag.
 */
package com.dallavan.musicvideomaker.iap

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.NonNull
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.dallavan.musicvideomaker.MyApplication
import com.dallavan.musicvideomaker.common.util.RemoteConfigUtils
import com.google.common.collect.ImmutableList
import com.music.slideshow.videoeditor.videomaker.R
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import app.media.DebugLog
import org.json.JSONObject
import app.editor.PrefsManager

@SuppressLint("StaticFieldLeak")
open class BillingManager {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_CONNECTED = 1
        const val STATE_CONNECTING = 2
        const val STATE_FAILED = -1

        // IAP
        const val IS_TEST_MODE = false
        const val REMOVE_AD_ID = "com.iap.remove.ad"
        const val REMOVE_AD_SALE_ID = "com.iap.remove.ad.sale_off"

        const val VIP_LIFETIME_ID = "com.package.iap.vip_lifetime"

        const val VIP_SUBS_ID = "com.package.iap.vip_subs"
        const val ONE_MONTH_YEARLY_PRICE_ID = "com.package.iap.yearly.price.1month"

        const val MONTHLY_TYPE = "monthly"
        const val YEARLY_TYPE = "yearly"
        /**
         * 60 * 60 * 1000 = 3,600,000 ms, used as the minimum time left in a sale for
         * loadSaleConfig to accept it.
         */
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000

        @JvmStatic
        fun getInstance(): BillingManager = SingletonHolder.getManager()
    }

    /**
     * Holder object, so the single BillingManager is created the first time getInstance reads it,
     * through JVM class initialisation.
     */
    private object SingletonHolder {
        private val MANAGER = BillingManager()
        fun getManager() = MANAGER
    }

    // product detail
    private val productDetailsMap = HashMap<String, ProductDetails>()

    // formatted prices keyed by product id, or by product id and base plan id
    private val priceCache = HashMap<String, String>()

    // at first the sale info is unknown, so the sale ids equal the regular ones
    var lifetimeId = VIP_LIFETIME_ID
    /**
     * Only loadSaleConfig replaces saleLifetimeId and saleSubsId, and only when the sale data is
     * valid; otherwise they keep the regular ids.
     */
    var saleLifetimeId = VIP_LIFETIME_ID
    var subsId = VIP_SUBS_ID
    var saleSubsId = VIP_SUBS_ID
    /**
     * Set only from subscription offer details in queryProductDetails and cleared on each
     * successful setup; queryPurchases reports through listeners and never touches it.
     */
    var purchased = AtomicBoolean(false)
    var onSale = AtomicBoolean(false)

    // connection state: 2 init, 1 connected, 0 idle, -1 failed
    var connectionState = AtomicInteger(0)

    /**
     * Token of the last purchased INAPP item seen by queryPurchases; restorePurchase consumes it.
     */
    private var purchaseToken: String? = null
    var context: Context? = null
    var prefs: SharedPreferences? = null
    /**
     * Keyed by product id plus "_" plus product type, e.g. "com.package.iap.vip_subs_subs" for the
     * regular subscription.
     */
    var offerDetailsMap: HashMap<String, List<ProductDetails.SubscriptionOfferDetails>> = HashMap()

    /**
     * Once true, processPurchaseDecline stops notifying listeners until reset clears it.
     */
    private val purchaseDone = AtomicBoolean(false)
    /**
     * Any missing key or malformed JSON throws, is caught and falls through to onSale = false, as
     * does an expired sale or an empty id.
     */
    fun loadSaleConfig() {
        try {
            val saleData = RemoteConfigUtils.getSaleInfo()
            val obj = JSONObject(saleData)
            if (obj.getBoolean("has_sale")) {
                // 1000 to change epoch to millisecond
                val saleTimeMillis = obj.getLong("sale_time") * 1000
                // make sure that it exceeds one hour
                val isWithinWindow = saleTimeMillis - System.currentTimeMillis() >= ONE_HOUR_MILLIS
                // sale_time is in epoch seconds. A sale ending 7200 s from now gives 7,200,000 ms
                // ≥ 3,600,000 and is accepted; one ending 1800 s from now gives 1,800,000 ms and
                // is ignored.
                if (isWithinWindow) {
                    val liftime = obj.getString("id_lifetime")
                    val subs = obj.getString("id_subs")
                    // Both sale ids must be non-empty. The sale products are queried here because
                    // initBillingClient only queries lifetimeId and subsId.
                    if (!TextUtils.isEmpty(liftime) && !TextUtils.isEmpty(subs)) {
                        saleLifetimeId = liftime
                        saleSubsId = subs
                        onSale.set(true)
                        queryProductDetails(saleLifetimeId, BillingClient.ProductType.INAPP)
                        queryProductDetails(saleSubsId, BillingClient.ProductType.SUBS)
                        return
                    }
                }
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        onSale.set(false)
    }


    fun processPurchaseDecline(tag: String = "") {
        // compareAndSet(false, false) leaves the flag as it is and returns true only while
        // purchaseDone is false, so declines reach listeners only before any success is recorded.
        if (purchaseDone.compareAndSet(false, false)) {
            MyApplication.setAppInForeground(false)
            listeners.forEach {
                it?.onPurchaseDeclined()
            }
        }
    }

    /**
     * Records success first, so every later decline is suppressed until reset.
     */
    protected fun processPurchaseSucceed(tag: String = "") {
        purchaseDone.set(true)
        MyApplication.setAppInForeground(purchaseDone.get())
        listeners.forEach {
            it?.onPurchaseSucceed()
        }
    }

    fun purchaseLifetime(activity: Activity) {
        if (onSale.get()) {
            purchase(activity, saleLifetimeId)
        } else {
            purchase(activity, lifetimeId)
        }
    }

    /**
     * Results fill productDetailsMap for the purchase methods and priceCache for the price
     * getters; nothing is stored when the response code is not 0 (OK).
     */
    open protected fun queryProductDetails(id: String, productType: String) {
        val productList = ImmutableList.of(
            QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(productType).build()
        )
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == 0) {
                productDetailsList.forEach {
                    productDetailsMap[it.productId] = it
                    if (it.productType == BillingClient.ProductType.INAPP) {
                        it.oneTimePurchaseOfferDetails?.formattedPrice?.let { v -> priceCache[it.productId] = v }
                    } else {
                        it.subscriptionOfferDetails?.let { list ->
                            offerDetailsMap[id + "_" + productType] = list
                            // Any subscription offer with a non-null offerId sets purchased, but
                            // while isOnSaleNow is true, only an offer on saleSubsId does.
                            list.forEach { item ->
                                if (item.offerId != null) {
                                    if (!isOnSaleNow()) {
                                        purchased.set(true)
                                    } else if (it.productId == saleSubsId) {
                                        purchased.set(true)
                                    }
                                }
                                if (item.pricingPhases.pricingPhaseList.isNotEmpty()) {
                                    val phase = item.pricingPhases.pricingPhaseList.first()
                                    // Only base-plan entries (no offerId) are priced, under
                                    // productId_basePlanId; getSubsMonthlyPrice finds it only if
                                    // the base plan id is exactly "monthly".
                                    if (item.offerId == null) {
                                        priceCache[it.productId + "_" + item.basePlanId] = phase.formattedPrice
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Receives results of flows started by launchBilling when the client was built in
     * initBillingClient. Only the first PURCHASED item is acknowledged and reported, and pending
     * items are skipped.
     */
    val purchaseListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        val response = billingResult.responseCode
        // validate purchase
        if (response == 0 && list != null) {
            for (purchase in list) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                    processPurchaseSucceed("PURCHASE_DONE")
                    return@PurchasesUpdatedListener
                }
            }

        } else if (response == 7) {
            // Code 7 is ITEM_ALREADY_OWNED, treated as a success so the buyer is not blocked.
            processPurchaseSucceed("ITEM_ALREADY_OWNED")
        }
    }

    /**
     * Results go out only through the listeners; both product types are queried separately, so the
     * two callbacks can arrive in either order.
     */
    fun queryPurchases(type: String) {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(type).build()
        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult: BillingResult, purchases: MutableList<Purchase> ->
            if (purchases.isEmpty()) {
                // An empty list counts as a decline before the response code is checked, so a
                // failed query also declines.
                processPurchaseDecline("query Purchase")
                return@queryPurchasesAsync
            }
            if (billingResult.responseCode == 0) {
                for (purchase in purchases) {
                    DebugLog.log("zzz apurchase = $purchase")
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (type == BillingClient.ProductType.INAPP) {
                            // Only INAPP tokens are kept, because restorePurchase consumes
                            // one-time items.
                            purchaseToken = purchase.purchaseToken
                        }
                        if (!purchase.isAcknowledged) {
                            acknowledgePurchase(purchase)
                        }
                        processPurchaseSucceed("query Purchase")
                    } else {
                        // Each non-purchased item sends its own decline, which is dropped if a
                        // success was already recorded.
                        processPurchaseDecline("query Purchase // no product was purchased")
                    }
                }
            }
        }
    }


    // method listener
    private val listeners: ArrayList<PurchaseListener> = arrayListOf()

    var billingClient: BillingClient? = null

    fun removeListener(listener: PurchaseListener?) {
        if (listener != null) {
            if (listeners.contains(listener)) listeners.remove(listener)
        }
    }

    /**
     * Listeners are held strongly and never duplicated; callers must call removeListener to
     * release them.
     */
    fun addListener(listener: PurchaseListener?) {
        if (listener != null) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }
    }

    // connect to google play biller

    fun init(context: Context) {
        // Unlike initBillingClient, this client's purchase updates go to an empty listener and
        // setup only queries purchases, leaving prices and sale data unloaded.
        connectionState.set(STATE_IDLE)
        this.context = context
        val config = BillingClient.newBuilder(context).enablePendingPurchases()
        config.setListener { _, _ -> }
        billingClient = config.build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@NonNull billingResult: BillingResult) {
                connectionState.set(STATE_CONNECTED)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryPurchases(BillingClient.ProductType.INAPP)
                    queryPurchases(BillingClient.ProductType.SUBS)
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionState.set(STATE_FAILED)
            }
        })
    }

    /**
     * Lets declines reach listeners again; the client and its connection are left as they are.
     */
    fun reset() {
        purchaseDone.set(false)
        connectionState.set(STATE_IDLE)
    }

    private fun savePrice(productId: String, price: String) {
        prefs?.edit()?.putString("iap_$productId", price)?.apply()
    }

    private fun loadPrice(productId: String): String? {
        return prefs?.getString("iap_$productId", null)
    }

    /**
     * A cached price is written to prefs on each read, so it survives restarts. prefs is only set
     * in initBillingClient, and while it is null, saving does nothing and loading gives null.
     */
    fun getPriceOrDefault(productId: String, default: String): String {
        // 1. memory check
        priceCache[productId]?.let {
            savePrice(productId, it)
            return it
        }
        // 2. disk check
        loadPrice(productId)?.let { return it }
        // 3. default value
        return default
    }

    /**
     * Reflects subscription offer data only (see queryProductDetails), not queryPurchases.
     */
    fun isPurchased() = purchased.get()

    fun isOnSaleNow() = onSale.get() && !MyApplication.isAppInForeground()

    fun isConnected() = connectionState.get() == STATE_CONNECTED

    fun isIdle() = connectionState.get() == STATE_IDLE

    fun disableSale() {
        onSale.set(false)
    }

    /**
     * Consuming lets an INAPP item be bought again; the result is not checked.
     */
    protected fun consumePurchase(purchaseToken: String) {
        val consumePurchaseParams =
            ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        billingClient?.consumeAsync(consumePurchaseParams) { billingResult, purchaseToken ->
        }
    }

    /**
     * Does nothing until queryPurchases has stored an INAPP token.
     */
    fun restorePurchase() {
        purchaseToken?.let {
            consumePurchase(it)
        }
    }

    interface PurchaseListener {
        fun onPurchaseDeclined()
        fun onPurchaseSucceed()
    }

    /**
     * State stays CONNECTING if setup returns a non-OK code, and becomes FAILED only on
     * disconnect.
     */
    open fun initBillingClient(context: Context) {
        connectionState.set(STATE_CONNECTING)
        this.prefs = PrefsManager.getPrefs(context)
        this.context = context
        val builder = BillingClient.newBuilder(context)
        builder.setListener(purchaseListener)
        builder.enablePendingPurchases()
        this.billingClient = builder.build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@NonNull billingResult: BillingResult) {
                // try to refresh sale config every time
                loadSaleConfig()
                // loadSaleConfig ran above even if setup failed, so its sale queries may be sent
                // to an unready client.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    connectionState.set(STATE_CONNECTED)
                    // re-validate
                    purchased.set(false)
                    // At this point lifetimeId and subsId still hold the regular ids; the sale ids
                    // were queried by loadSaleConfig.
                    queryProductDetails(REMOVE_AD_ID, BillingClient.ProductType.INAPP)
                    queryProductDetails(ONE_MONTH_YEARLY_PRICE_ID, BillingClient.ProductType.INAPP)
                    queryProductDetails(lifetimeId, BillingClient.ProductType.INAPP)
                    queryProductDetails(subsId, BillingClient.ProductType.SUBS)
                    // Started after the details queries, but all are asynchronous, so purchases
                    // can be reported before prices arrive.
                    queryPurchases(BillingClient.ProductType.SUBS)
                    queryPurchases(BillingClient.ProductType.INAPP)
                }
            }

            override fun onBillingServiceDisconnected() {
                connectionState.set(STATE_FAILED)
            }
        })
    }

    // hook for subclasses, empty by default
    open protected fun onContextReady(context: Context) {}

    /**
     * Acknowledgement result is ignored; the purchase is reported as succeeded whether or not it
     * is acknowledged.
     */
    open protected fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken).build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
    }

    // regular prices

    fun getLifetimePrice(): String {
        return getPriceOrDefault(lifetimeId, "$39.99")
    }

    fun getSubsMonthlyPrice(): String {
        return getPriceOrDefault(subsId + "_" + MONTHLY_TYPE, "$4.99")
    }

    fun getSubsYearlyPrice(): String {
        return getPriceOrDefault(subsId + "_" + YEARLY_TYPE, "$28.99")
    }

    /**
     * Reads only the in-memory cache, so before the details query returns it always gives the
     * default, even if a price was seen before.
     */
    @androidx.annotation.Keep
    fun getOneMonthYearlyPrice(): String {
        return priceCache[ONE_MONTH_YEARLY_PRICE_ID] ?: "$3.99"
    }

    // sale price
    fun getSaleLifetimePrice(): String {
        return getPriceOrDefault(saleLifetimeId, "$23.99")
    }

    fun getSaleSubsMonthlyPrice(): String {
        return getPriceOrDefault(saleSubsId + "_" + MONTHLY_TYPE, "$2.99")
    }

    fun getSaleSubsYearlyPrice(): String {
        return getPriceOrDefault(saleSubsId + "_" + YEARLY_TYPE, "$17.99")
    }

    fun purchaseMonthly(activity: Activity) {
        if (onSale.get()) {
            purchaseOffer(activity, saleSubsId, MONTHLY_TYPE)
        } else {
            purchaseOffer(activity, subsId, MONTHLY_TYPE)
        }
    }

    fun purchaseYearly(activity: Activity) {
        if (onSale.get()) {
            purchaseOffer(activity, saleSubsId, YEARLY_TYPE)
        } else {
            purchaseOffer(activity, subsId, YEARLY_TYPE)
        }
    }

    /**
     * Needs queryProductDetails to have stored the product; otherwise a toast is shown and no flow
     * starts.
     */
    private fun purchase(activity: Activity, productId: String) {
        if (productDetailsMap.containsKey(productId)) {
            // The containsKey check plus ?: return also guards a null value held under the key.
            val productDetails = productDetailsMap[productId] ?: return
            launchBilling(activity, productDetails)
        } else {
            context?.let { Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show() }
        }
    }

    // prefer an offer of the base plan, then the base plan itself
    private fun purchaseOffer(activity: Activity, productId: String, tag: String) {
        // First pass prefers a promotional offer on the plan matching tag ("monthly" or "yearly");
        // second pass falls back to the base plan. If no plan matches, nothing happens.
        if (productDetailsMap.containsKey(productId)) {
            val productDetails = productDetailsMap[productId] ?: return
            productDetails.subscriptionOfferDetails?.forEach {
                if (tag == it.basePlanId && it.offerId != null) {
                    launchBilling(activity, productDetails, it.offerToken)
                    return
                }
            }

            productDetails.subscriptionOfferDetails?.forEach {
                if (tag == it.basePlanId) {
                    launchBilling(activity, productDetails, it.offerToken)
                    return
                }
            }
        } else {
            context?.let { Toast.makeText(it, it.getString(R.string.product_not_found), Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Subscription products need an offer token; one-time products get none.
     */
    private fun launchBilling(activity: Activity, productDetails: ProductDetails, offerToken: String? = null) {
        val taskBuilder: BillingFlowParams.ProductDetailsParams = if (offerToken == null) {
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).build()
        } else {
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails).setOfferToken(offerToken).build()
        }
        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
        val paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(taskBuilder)).build()
        // The outcome arrives later through the client's PurchasesUpdatedListener, not as a return
        // value.
        billingClient?.launchBillingFlow(activity, paramsBuilder)
    }
}
