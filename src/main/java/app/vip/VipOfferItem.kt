/*
 * Display data for one purchase offer, with prices kept as preformatted text.
 */
package app.vip

data class VipOfferItem(
    val offerId: Int,
    val name: String,
    val sale: String? = null,
    val price: String? = null,
    val hasSale: Boolean = false,
    val salePrice: String = "NaN"
)
