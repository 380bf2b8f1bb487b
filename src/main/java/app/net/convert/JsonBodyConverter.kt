package app.net.convert

import sellaza.s_2
import cp.l
import kp.g0_2
import java.io.IOException

/**
 * Decodes the body into E using the type kType describes.
 */
class JsonBodyConverter<E>(private val kType: s_2) : BodyConverter<g0_2, E> {
    companion object {
        private val json = hp.s_2.b {
            c = true
            a = true
            b = false
            e = true
        }
    }

    /**
     * Cast is unchecked, so kType must describe E.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(responseBody: g0_2?): E? = if (responseBody == null) null else responseBody.use { rawData ->
        rawData.string()?.let { json.c(hp.b_2.d.b.l(kType), it) as E? }
    }
}
