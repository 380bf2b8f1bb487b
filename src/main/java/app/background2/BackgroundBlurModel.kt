/*
 * Holds a blur radius, defaulting to 25, together with an asset path.
 */
package app.background2

data class BackgroundBlurModel(val radius: Int = 25, val assetName: String)
