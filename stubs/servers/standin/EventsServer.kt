/*
 * Stand-in for the events registration server (not reachable here), answering under "/events/" of
 * StandInServer: `{reg|ret}/eventlist.php` lists the events of data/events.json ("reg" production, "ret"
 * test mode) with their capacity and free places; `{reg|ret}/eventregister.php` takes a RegistrationReq
 * (JSON), checks it, refuses a full event or an e-mail already registered for that event, stores the
 * registration and so lowers the free places. Answers are in the shapes data/Event.kt and
 * data/RegistrationResponse.kt read.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap

class EventsServer {
    @Suppress("UNCHECKED_CAST")
    private val events: Map<String, List<Map<String, Any?>>> by lazy {
        Exchanges.readDataJson("events.json") as Map<String, List<Map<String, Any?>>>
    }

    /** The e-mails registered, by mode and event id. */
    private val registrations = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()

    private fun registered(mode: String, id: Any?) = registrations.getOrPut("$mode/$id") { mutableListOf() }

    private fun free(mode: String, event: Map<String, Any?>) =
        (event["capacity"] as Double).toInt() - registered(mode, event["id"]).size

    fun handle(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.removePrefix(PREFIX).split('/')
        val mode = parts[0]
        val list = events[mode]
        when {
            list == null || parts.size != 2 -> Exchanges.sendJson(exchange, 404, mapOf("result" to "error", "message" to "not found"))
            parts[1] == "eventlist.php" -> synchronized(this) {
                Exchanges.sendJson(exchange, 200, list.map {
                    it + mapOf("capacity" to (it["capacity"] as Double).toInt().toString(), "free" to free(mode, it).toString())
                })
            }
            parts[1] == "eventregister.php" && exchange.requestMethod == "POST" -> register(exchange, mode, list)
            else -> Exchanges.sendJson(exchange, 404, mapOf("result" to "error", "message" to "not found"))
        }
    }

    private fun register(exchange: HttpExchange, mode: String, list: List<Map<String, Any?>>) {
        @Suppress("UNCHECKED_CAST")
        val req = runCatching { Exchanges.readJson(String(Exchanges.body(exchange))) as Map<String, Any?> }.getOrNull()
        if (req == null) {
            Exchanges.sendJson(exchange, 400, mapOf("result" to "error", "message" to "Chybný požadavek."))
            return
        }
        fun field(name: String) = (req[name] as? String)?.trim().orEmpty()
        val email = field("email")
        val event = list.firstOrNull { it["id"] == field("event") }
        val refusal = synchronized(this) {
            when {
                event == null -> "Akce neexistuje."
                field("name").isEmpty() || field("surname").isEmpty() || email.isEmpty() -> "Vyplňte jméno, příjmení a e-mail."
                !EMAIL.matches(email) -> "Neplatný e-mail."
                registered(mode, event["id"]).any { (it["email"] as String).equals(email, true) } -> "Tento e-mail je na akci již registrován."
                free(mode, event) <= 0 -> "Akce je již plně obsazena."
                else -> {
                    registered(mode, event["id"]).add(req + ("email" to email))
                    null
                }
            }
        }
        Exchanges.sendJson(exchange, 200, if (refusal == null) {
            mapOf("result" to "ok", "message" to "Registrace na akci ${event!!["title"]} byla přijata.")
        } else {
            mapOf("result" to "error", "message" to refusal)
        })
    }

    companion object {
        const val PREFIX = "/events/"
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
