/*
 * Data for one feature row: background and icon resource ids, plus its display name.
 */
package app.vip

data class VipFeatureItem(
    val bgResId: Int,
    val iconResId: Int,
    val name: String
)
