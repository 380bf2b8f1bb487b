/*
 * Defines five fixed blur presets, each pairing a radius from 5 to 25 in steps of 5 with its own
 * asset path, and exposes them in ascending radius order.
 */
package app.background2

const val RADIUS_1 = 5
const val RADIUS_2 = 10
const val RADIUS_3 = 15
const val RADIUS_4 = 20
const val RADIUS_5 = 25

const val ASSET_PATH_1 = "bg_blur/b1.jpg"
const val ASSET_PATH_2 = "bg_blur/b2.jpg"
const val ASSET_PATH_3 = "bg_blur/b3.jpg"
const val ASSET_PATH_4 = "bg_blur/b4.jpg"
const val ASSET_PATH_5 = "bg_blur/b5.jpg"

val PRESET_1 = BackgroundBlurModel(radius = RADIUS_1, assetName = ASSET_PATH_1)
val PRESET_2 = BackgroundBlurModel(radius = RADIUS_2, assetName = ASSET_PATH_2)
val PRESET_3 = BackgroundBlurModel(radius = RADIUS_3, assetName = ASSET_PATH_3)
val PRESET_4 = BackgroundBlurModel(radius = RADIUS_4, assetName = ASSET_PATH_4)
val PRESET_5 = BackgroundBlurModel(radius = RADIUS_5, assetName = ASSET_PATH_5)


/**
 * Builds a new list on each call, but its elements are the same shared preset instances, so index
 * 0 is PRESET_1 (radius 5) and index 4 is PRESET_5 (radius 25).
 */
fun getAllPresets(): List<BackgroundBlurModel> {
    return listOf(
        PRESET_1, PRESET_2, PRESET_3,
        PRESET_4, PRESET_5
    )


}
