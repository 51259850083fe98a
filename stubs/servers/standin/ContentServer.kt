/*
 * Stand-in for the content server the importer downloads from (not reachable here), answering under
 * "/content/" of StandInServer: `<lang>/<file>.xml` serves the content XML of data/content/<lang>/
 * (cs, en) in the shape PreparatorResponseTypeAdapter / Entities$$TypeAdapter read, with `{server}` in
 * it (the update address) replaced by the address the client used; any other path answers 404.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import java.io.File

class ContentServer {
    private val dir: File
        get() = File(System.getProperty("standin.data") ?: "stubs/servers/standin/data", "content")

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix(PREFIX)
        val file = Regex("(cs|en)/[a-z]+\\.xml").matchEntire(path)?.let { File(dir, path) }
        if (file == null || !file.isFile) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        val origin = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}")
        val body = file.readText().replace("{server}", origin).toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/xml; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    companion object {
        const val PREFIX = "/content/"
    }
}
