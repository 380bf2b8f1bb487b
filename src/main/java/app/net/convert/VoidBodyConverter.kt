package app.net.convert

import kp.g0_2

class VoidBodyConverter : BodyConverter<g0_2, Void> {
    override fun convert(responseBody: g0_2?): Void? {
        // Closes the body to release it; the result is always null.
        responseBody?.close()
        return null
    }
}
