/*
 * Stand-in for the app's servers, none of which can be reached here: one HTTP server on loopback
 * (JDK's com.sun.net.httpserver), each stand-in answering under its own path prefix. Started by the
 * tests and the start command; its address is handed to the app through the setting `taldatix.server`
 * (see cz.taldatix.Config.server).
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object StandInServer {
    const val SETTING = "taldatix.server"

    private var server: HttpServer? = null
    private val routes = linkedMapOf<String, HttpHandler>()

    /** Every stand-in, by the path prefix it answers under. */
    private fun registerAll() {
        SisServer().let { route(SisServer.PREFIX) { exchange -> it.handle(exchange) } }
        EventsServer().let { route(EventsServer.PREFIX) { exchange -> it.handle(exchange) } }
        DefectsServer().let { route(DefectsServer.PREFIX) { exchange -> it.handle(exchange) } }
        ContentServer().let { route(ContentServer.PREFIX) { exchange -> it.handle(exchange) } }
        route("/meridian/", MeridianServer)
    }

    fun route(prefix: String, handler: HttpHandler) {
        routes[prefix] = handler
    }

    /** Starts the server once (port 0: any free port, or the given one) and points the setting at it. */
    @Synchronized
    fun start(port: Int = 0): String {
        // Each Robolectric sandbox has its own copy of this object: point the JVM-wide setting at this one.
        server?.let { return baseUrl(it).also { url -> System.setProperty(SETTING, url) } }
        registerAll()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> dispatch(exchange) }
        http.start()
        server = http
        return baseUrl(http).also { System.setProperty(SETTING, it) }
    }

    private fun baseUrl(http: HttpServer) = "http://127.0.0.1:${http.address.port}"

    private fun dispatch(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val handler = routes.entries.firstOrNull { path.startsWith(it.key) }?.value
        if (handler == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        } else {
            handler.handle(exchange)
        }
    }
}
