/*
 * Small request/answer helpers shared by the SIS, events and defects stand-ins (see SisServer,
 * EventsServer, DefectsServer): query and form parsing, JSON through Moshi, the data folder.
 */
package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.net.URLDecoder

object Exchanges {
    /** The stand-ins' data files: the setting `standin.data`, else stubs/servers/standin/data of the project. */
    val dataDir: File
        get() = File(System.getProperty("standin.data") ?: "stubs/servers/standin/data")

    private val moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter(Any::class.java)

    fun readJson(text: String): Any? = anyAdapter.fromJson(text)

    fun readDataJson(name: String): Any? = readJson(File(dataDir, name).readText())

    fun toJson(value: Any?): String = anyAdapter.serializeNulls().toJson(whole(value))

    /** Moshi reads every number as Double: whole ones go back out without ".0". */
    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.mapValues { whole(it.value) }
        is List<*> -> value.map { whole(it) }
        else -> value
    }

    fun decodeForm(text: String?): Map<String, String> =
        text.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            val value = if ('=' in it) it.substringAfter('=') else ""
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    fun query(exchange: HttpExchange): Map<String, String> = decodeForm(exchange.requestURI.rawQuery)

    fun body(exchange: HttpExchange): ByteArray = exchange.requestBody.use { it.readBytes() }

    /** The address the client used to reach this server, for URLs handed out in answers. */
    fun origin(exchange: HttpExchange): String =
        "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${exchange.localAddress.port}")

    fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }

    fun sendJson(exchange: HttpExchange, status: Int, value: Any?) =
        send(exchange, status, "application/json; charset=utf-8", toJson(value).toByteArray())

    fun sendText(exchange: HttpExchange, status: Int, contentType: String, text: String) =
        send(exchange, status, "$contentType; charset=utf-8", text.toByteArray())

    fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.set("Location", location)
        exchange.sendResponseHeaders(302, -1)
        exchange.close()
    }
}
