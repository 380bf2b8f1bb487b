package proxy

import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * A proxy selector that always returns a NO_PROXY configuration. Use this proxy selector to
 * make sure that no system proxy servers are used in any requests.
 */
object NoProxySelector : ProxySelector() {
    override fun select(uri: URI?): List<Proxy> {
        // The ProxySelector contract requires IllegalArgumentException for a null URI.
        if (uri == null) {
            val message = "uri must not be null"
            throw IllegalArgumentException(message.toString())
        }
        return listOf(Proxy.NO_PROXY)
    }


    /**
     * Nothing to record or retry, because NO_PROXY has no proxy server that could fail.
     */
    override fun connectFailed(uri: URI?, socketAddress: SocketAddress?, ioe: IOException?) {}
}
