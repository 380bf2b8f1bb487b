/*
 * Contract for turning a possibly null response body into a possibly null value.
 */
package app.net.convert

import java.io.IOException

interface BodyConverter<In, Out> {
    @Throws(IOException::class)
    fun convert(responseBody: In?): Out?
}
