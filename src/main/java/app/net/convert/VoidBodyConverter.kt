/*
 * Discards a response body: closes it if present and always returns null.
 */
package app.net.convert

import okhttp3.ResponseBody

class VoidBodyConverter : BodyConverter<ResponseBody, Void> {
    override fun convert(responseBody: ResponseBody?): Void? {
        responseBody?.close()
        return null
    }
}
