/*
 * Stand-in for the indoor-map (Meridian) REST API, which cannot be reached here. It answers under
 * /meridian/ on the stand-in server, from data/meridian.json (apps, their maps, their placemarks):
 *   GET /meridian/api/locations/{app}/maps                         all maps of the app, paged
 *   GET /meridian/api/locations/{app}/maps/{map}                   one map (also the app's floor info)
 *   GET /meridian/api/locations/{app}/maps/{map}/image.png         the map's image, drawn here
 *   GET /meridian/api/locations/{app}/maps/{map}/placemarks        the map's placemarks, paged
 *   GET /meridian/api/locations/{app}/placemarks/{id}              one placemark
 *   GET /meridian/api/locations/{app}/tags[?mac=...]               the app's asset tags (or one), paged
 *   GET /meridian/api/locations/{app}/campaigns                    the app's campaigns, paged
 *   GET /meridian/api/locations/{app}/campaigns/{id}               one campaign
 *   POST /meridian/api/locations/{app}/campaigns/reset             resets them: none has fired since
 * The campaigns are held per app key in memory (from the data file at first use), so a reset lasts.
 * A paged answer is {"results": [...], "next": <path of the next page> or null}.
 */
package standin

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

object MeridianServer : HttpHandler {
    const val PAGE_SIZE = 3
    /** Pixels of the drawn map image per map unit. */
    private const val IMAGE_SCALE = 0.1

    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java).serializeNulls()

    private val dataDir: File
        get() = File(System.getProperty("standin.data") ?: "stubs/servers/standin/data")

    @Suppress("UNCHECKED_CAST")
    private fun app(id: String): Map<String, Any?>? {
        val data = json.fromJson(File(dataDir, "meridian.json").readText()) as Map<String, Any?>
        return (data["apps"] as Map<String, Any?>)[id] as Map<String, Any?>?
    }

    private val campaigns = mutableMapOf<String, List<MutableMap<String, Any?>>>()

    /** The app's campaigns as this stand-in holds them. */
    @Synchronized
    fun campaigns(appId: String): List<MutableMap<String, Any?>> = campaigns.getOrPut(appId) {
        app(appId)?.list("campaigns")?.map { it.toMutableMap() }.orEmpty()
    }

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.list(name: String) = (this[name] as List<Map<String, Any?>>?).orEmpty()

    override fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/meridian/api/locations/").trimEnd('/').split('/')
        val app = path.firstOrNull()?.let { app(it) } ?: return send(exchange, 404, "text/plain", ByteArray(0))
        if (path.getOrNull(1) == "campaigns") return handleCampaigns(exchange, path)
        if (exchange.requestMethod != "GET") return send(exchange, 404, "text/plain", ByteArray(0))
        val maps = app.list("maps")
        val map = path.getOrNull(2)?.let { id -> maps.firstOrNull { it["id"] == id } }
        when {
            path.size == 2 && path[1] == "maps" ->
                sendPage(exchange, maps.map { withImage(path[0], it) })
            path.size == 3 && path[1] == "maps" && map != null ->
                sendJson(exchange, withImage(path[0], map))
            path.size == 4 && path[3] == "image.png" && map != null ->
                send(exchange, 200, "image/png", drawMap(map, app.list("placemarks").filter { it["map"] == map["id"] }))
            path.size == 4 && path[3] == "placemarks" && map != null ->
                sendPage(exchange, app.list("placemarks").filter { it["map"] == map["id"] })
            path.size == 2 && path[1] == "tags" -> {
                val mac = Regex("(?:^|&)mac=([^&]*)").find(exchange.requestURI.query.orEmpty())?.groupValues?.get(1)
                sendPage(exchange, app.list("tags").filter { mac == null || (it["mac"] as String).equals(mac, ignoreCase = true) })
            }
            path.size == 3 && path[1] == "placemarks" ->
                app.list("placemarks").firstOrNull { it["id"] == path[2] }?.let { sendJson(exchange, it) }
                    ?: send(exchange, 404, "text/plain", ByteArray(0))
            else -> send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun handleCampaigns(exchange: HttpExchange, path: List<String>) {
        val campaigns = campaigns(path[0])
        val post = exchange.requestMethod == "POST"
        when {
            !post && path.size == 2 -> sendPage(exchange, campaigns)
            !post && path.size == 3 -> campaigns.firstOrNull { it["id"] == path[2] }?.let { sendJson(exchange, it) }
                ?: send(exchange, 404, "text/plain", ByteArray(0))
            post && path.size == 3 && path[2] == "reset" -> {
                synchronized(this) { campaigns.forEach { it.remove("last_triggered") } }
                sendJson(exchange, mapOf("reset" to campaigns.size))
            }
            else -> send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun withImage(appId: String, map: Map<String, Any?>) =
        map + ("image_url" to "/meridian/api/locations/$appId/maps/${map["id"]}/image.png")

    /** One page (?page=N, from 1) of PAGE_SIZE items, with the path of the next page. */
    private fun sendPage(exchange: HttpExchange, items: List<Any?>) {
        val page = Regex("(?:^|&)page=(\\d+)").find(exchange.requestURI.rawQuery.orEmpty())?.groupValues?.get(1)?.toInt() ?: 1
        val from = ((page - 1) * PAGE_SIZE).coerceAtMost(items.size)
        val to = (from + PAGE_SIZE).coerceAtMost(items.size)
        val next = if (to < items.size) exchange.requestURI.path + "?page=" + (page + 1) else null
        sendJson(exchange, mapOf("results" to items.subList(from, to), "next" to next))
    }

    /** The map as a small PNG: its floor, its outline and its placemarks' areas. */
    private fun drawMap(map: Map<String, Any?>, placemarks: List<Map<String, Any?>>): ByteArray {
        val width = ((map["width"] as Number).toDouble() * IMAGE_SCALE).toInt()
        val height = ((map["height"] as Number).toDouble() * IMAGE_SCALE).toInt()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0xF5F5F0)
        g.fillRect(0, 0, width, height)
        g.color = Color(0x9E9E9E)
        g.stroke = BasicStroke(3f)
        g.drawRect(8, 8, width - 16, height - 16)
        for (placemark in placemarks) {
            val area = (placemark["area"] as String?) ?: continue
            val points = area.trim().split(Regex("\\s+")).map { p -> p.split(',').map { (it.toDouble() * IMAGE_SCALE).toInt() } }
            g.color = Color(0xE0E0E0)
            g.fillPolygon(points.map { it[0] }.toIntArray(), points.map { it[1] }.toIntArray(), points.size)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun sendJson(exchange: HttpExchange, value: Any?) =
        send(exchange, 200, "application/json; charset=utf-8", json.toJson(whole(value)).toByteArray())

    /** Moshi reads every number as Double: whole ones go back out without ".0". */
    private fun whole(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        is Map<*, *> -> value.mapValues { whole(it.value) }
        is List<*> -> value.map { whole(it) }
        else -> value
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
        exchange.close()
    }
}
