/*
 * An open GlFilter2 subclass that carries the StickerSource given at construction.
 */
package app.theme

import app.background2.StickerSource
import app.background3.GlFilter2

open class ThemedHolder(
    val theme: StickerSource
) : GlFilter2()
