/*
 * Decodes an OkHttp ResponseBody as JSON into the type described by kType, using one shared Json
 * instance that ignores unknown keys, encodes defaults and allows structured map keys. A null body
 * yields null; otherwise use closes the body once its text is read and decoded, and the result is
 * cast unchecked to E.
 */
package app.net.convert

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import kotlin.reflect.KType
import java.io.IOException

class JsonBodyConverter<E>(private val kType: KType) : BodyConverter<ResponseBody, E> {
    companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            allowStructuredMapKeys = true
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(responseBody: ResponseBody?): E? = if (responseBody == null) null else responseBody.use { rawData ->
        rawData.string()?.let { json.decodeFromString(Json.Default.serializersModule.serializer(kType), it) as E? }
    }
}
