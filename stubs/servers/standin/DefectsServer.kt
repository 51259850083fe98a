/*
 * Stand-in for the defects reporting server (not reachable here), answering under "/defects/" of
 * StandInServer: `send?userId=...` takes the multipart POST of DefectFragment (photo part plus text
 * parts) and stores the defect with its photo for that user; `list?userId=...` answers that user's
 * defects (those of data/defects.json and the sent ones) as the XML DefectPreparatorResponse /
 * EntitiesDefectTypeAdapter read: <Item> per defect and <Attribute>s for its photo URL (type 1), its
 * category/map/status JSON (type 24) and its comments (type 601); `photo/<guid>` serves a stored photo.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class DefectsServer {
    class Defect(val guid: Int, val fields: Map<String, String>, val photo: ByteArray?, val status: Int,
                 val comments: List<Pair<String, String>>)

    private val nextGuid = AtomicInteger(1)
    private val photos = ConcurrentHashMap<Int, ByteArray>()

    /** Each user's defects, by user id, first those the data file holds. */
    private val defects: MutableMap<String, MutableList<Defect>> = run {
        @Suppress("UNCHECKED_CAST")
        val seed = Exchanges.readDataJson("defects.json") as Map<String, List<Map<String, Any?>>>
        ConcurrentHashMap(seed.mapValues { (_, list) ->
            list.map { d ->
                val comments = (d["comments"] as List<Map<String, String>>).map { it.getValue("value") to it.getValue("text") }
                Defect(nextGuid.getAndIncrement(), d.filterValues { it is String } as Map<String, String>, null,
                    (d["status"] as Double).toInt(), comments)
            }.toMutableList()
        })
    }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix(PREFIX)
        val userId = Exchanges.query(exchange)["userId"]
        when {
            path.startsWith("photo/") -> {
                val photo = path.removePrefix("photo/").toIntOrNull()?.let { photos[it] }
                if (photo == null) Exchanges.send(exchange, 404, "text/plain", ByteArray(0))
                else Exchanges.send(exchange, 200, "image/jpeg", photo)
            }
            userId.isNullOrBlank() -> Exchanges.sendText(exchange, 400, "text/plain", "userId missing")
            path == "list" && exchange.requestMethod == "GET" -> synchronized(this) {
                sendXml(exchange, defects[userId].orEmpty())
            }
            path == "send" && exchange.requestMethod == "POST" -> send(exchange, userId)
            else -> Exchanges.send(exchange, 404, "text/plain", ByteArray(0))
        }
    }

    private fun send(exchange: HttpExchange, userId: String) {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")
        val parts = if (boundary.isNullOrEmpty()) emptyMap() else multipart(Exchanges.body(exchange), boundary.trim('"'))
        val photo = parts.entries.firstOrNull { it.key.startsWith("attachments") }?.value
        val fields = parts.filterKeys { !it.startsWith("attachments") }.mapValues { String(it.value, Charsets.UTF_8) }
        if (photo == null || fields["name"].isNullOrBlank()) {
            Exchanges.sendText(exchange, 400, "text/plain", "name and photo required")
            return
        }
        val defect = Defect(nextGuid.getAndIncrement(), fields + ("title" to fields.getValue("name")), photo, 1, emptyList())
        photos[defect.guid] = photo
        synchronized(this) { defects.getOrPut(userId) { mutableListOf() }.add(defect) }
        sendXml(exchange, listOf(defect))
    }

    /** The parts of a multipart/form-data body by name (bytes kept as sent). */
    private fun multipart(body: ByteArray, boundary: String): Map<String, ByteArray> {
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@mapNotNull null
            val name = Regex("name=\"([^\"]*)\"").find(part.substring(0, headerEnd))?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }.toMap()
    }

    private fun sendXml(exchange: HttpExchange, list: List<Defect>) {
        val origin = Exchanges.origin(exchange)
        val xml = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<defectPreparatorResponse>\n<entities>\n")
        for (d in list) {
            val f = d.fields
            xml.append("<Item").attr("guid", d.guid.toString()).attr("title", f["title"]).attr("text", f["desc"])
                .attr("subtitle", f["time"]).attr("latitude", f["latitude"]).attr("longitude", f["longitude"])
                .attr("place", f["address"]).append("/>\n")
            if (d.photo != null) {
                xml.append("<Attribute").attr("attributeItem", d.guid.toString()).attr("type", "1")
                    .attr("url", "$origin${PREFIX}photo/${d.guid}").append("/>\n")
            }
            val state = Exchanges.toJson(mapOf("category" to f["category"], "mapId" to f["mapId"], "status" to d.status))
            xml.append("<Attribute").attr("attributeItem", d.guid.toString()).attr("type", "24").attr("value", state).append("/>\n")
            for ((value, text) in d.comments) {
                xml.append("<Attribute").attr("attributeItem", d.guid.toString()).attr("type", "601")
                    .attr("value", value).attr("text", text).append("/>\n")
            }
        }
        xml.append("</entities>\n</defectPreparatorResponse>\n")
        Exchanges.sendText(exchange, 200, "application/xml", xml.toString())
    }

    private fun StringBuilder.attr(name: String, value: String?): StringBuilder {
        if (value == null) return this
        val escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
        return append(' ').append(name).append("=\"").append(escaped).append('"')
    }

    companion object {
        const val PREFIX = "/defects/"
    }
}
