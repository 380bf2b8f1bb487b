/*
 * Mutable holder that pairs an alpha value with an array of color ints.
 */
package app.color

class PaletteState(
    var alpha: Int,
    var colors: IntArray
)
