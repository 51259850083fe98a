/*
 * Stand-in for the indoor-map (Meridian) REST API, which cannot be reached here. It answers under
 * /meridian/ on the stand-in server, from data/meridian.json (apps, their maps, their placemarks):
 *   GET /meridian/api/locations/{app}/maps                         all maps of the app, paged
 *   GET /meridian/api/locations/{app}/maps/{map}                   one map (also the app's floor info)
 *   GET /meridian/api/locations/{app}/maps/{map}/image.png         the map's image, drawn here
 *   GET /meridian/api/locations/{app}/maps/{map}/placemarks        the map's placemarks, paged
 *   GET /meridian/api/locations/{app}/placemarks/{id}              one placemark
 *   GET /meridian/api/locations/{app}/tags[?mac=...]               the app's asset tags (or one), paged
 *   GET /meridian/api/locations/{app}/directions?from_...&to_...   routes over the app's floor graph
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
            path.size == 2 && path[1] == "directions" ->
                Directions(app).route(query(exchange))?.let { sendJson(exchange, mapOf("routes" to listOf(it))) }
                    ?: send(exchange, 404, "text/plain", ByteArray(0))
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

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /**
     * Routes over the app's floor graph ("graph": nodes [map, x, y] by name, edges between them; an
     * edge between two maps is a lift): from the source point (or placemark) to the graph's nearest
     * node on its map, the shortest way (Dijkstra) to the node nearest the destination, then to it.
     * One step per edge walked (or lift taken), its distance in meters of the map.
     */
    private class Directions(val app: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        private val graph = app["graph"] as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        private val nodes = (graph["nodes"] as Map<String, List<Any>>).mapValues { (_, v) -> Triple(v[0] as String, (v[1] as Number).toDouble(), (v[2] as Number).toDouble()) }
        @Suppress("UNCHECKED_CAST")
        private val edges = (graph["edges"] as List<List<String>>).flatMap { listOf(it[0] to it[1], it[1] to it[0]) }.groupBy({ it.first }, { it.second })

        private fun unitsPerMeter(map: String) =
            (app.list("maps").first { it["id"] == map }["units_per_meter"] as Number).toDouble()

        private fun end(q: Map<String, String>, end: String): Triple<String, Double, Double>? {
            q["${end}_placemark"]?.let { id ->
                val p = app.list("placemarks").firstOrNull { it["id"] == id } ?: return null
                return Triple(p["map"] as String, (p["x"] as Number).toDouble(), (p["y"] as Number).toDouble())
            }
            q["${end}_placemark_type"]?.let { type ->
                val p = app.list("placemarks").firstOrNull { it["type"] == type } ?: return null
                return Triple(p["map"] as String, (p["x"] as Number).toDouble(), (p["y"] as Number).toDouble())
            }
            val map = q["${end}_map"] ?: return null
            return Triple(map, q["${end}_x"]?.toDouble() ?: return null, q["${end}_y"]?.toDouble() ?: return null)
        }

        private fun nearest(p: Triple<String, Double, Double>) =
            nodes.filterValues { it.first == p.first }.minByOrNull { (_, n) -> Math.hypot(n.second - p.second, n.third - p.third) }?.key

        fun route(q: Map<String, String>): Map<String, Any?>? {
            val from = end(q, "from") ?: return null
            val to = end(q, "to") ?: return null
            val start = nearest(from) ?: return null
            val goal = nearest(to) ?: return null
            val dist = mutableMapOf(start to 0.0)
            val prev = mutableMapOf<String, String>()
            val open = java.util.PriorityQueue<Pair<String, Double>>(compareBy { it.second }).apply { add(start to 0.0) }
            while (open.isNotEmpty()) {
                val (n, d) = open.poll()
                if (d > dist.getValue(n)) continue
                for (m in edges[n].orEmpty()) {
                    val nd = d + length(nodes.getValue(n), nodes.getValue(m))
                    if (nd < (dist[m] ?: Double.MAX_VALUE)) { dist[m] = nd; prev[m] = n; open.add(m to nd) }
                }
            }
            if (goal != start && goal !in prev) return null
            val way = generateSequence(goal) { prev[it] }.toList().reversed().map { nodes.getValue(it) }
            val points = listOf(from) + way + listOf(to)
            val steps = points.zipWithNext().filter { (a, b) -> a != b }.map { (a, b) -> step(a, b) }
            val total = steps.sumOf { it["distance"] as Double }
            return mapOf("distance" to total, "time" to total / 1.4, "type" to (q["transport"] ?: "walking"),
                "steps" to steps) + listOfNotNull(q["from_placemark"]?.let { "from_placemark_id" to it },
                q["to_placemark"]?.let { "to_placemark_id" to it }).toMap()
        }

        /** Between maps a lift of 5 m; on a map the way in meters. */
        private fun length(a: Triple<String, Double, Double>, b: Triple<String, Double, Double>) =
            if (a.first != b.first) 5.0 else Math.hypot(b.second - a.second, b.third - a.third) / unitsPerMeter(a.first)

        private fun step(a: Triple<String, Double, Double>, b: Triple<String, Double, Double>): Map<String, Any?> {
            val meters = length(a, b)
            val lift = a.first != b.first
            val level = app.list("maps").first { it["id"] == b.first }["name"]
            return mapOf("map_id" to b.first, "distance" to meters, "icon" to if (lift) "elevator" else "straight",
                "text" to if (lift) "Take the lift to level $level" else "Walk ${Math.round(meters)} m",
                "points" to if (lift) "${b.second},${b.third}" else "${a.second},${a.third},${b.second},${b.third}")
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
