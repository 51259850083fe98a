/*
 * Stand-in for the university's SIS API (not reachable here), answering under "/sis/" of StandInServer.
 * `login` hands out the URL of a login page on this server; the page's form, given a user and password
 * held in data/sis-students.json, redirects to `login_result?code=...`, which answers a JWT signed with
 * HMAC-SHA256 under a key made when this server starts. `info`, `exams` and `timetable` answer only to a
 * valid JWT (header "jwt"; 401 otherwise) and are computed from that user's student data; the
 * test-user variants `test/<login>/...` answer for a user marked as a test user.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SisServer {
    private val key = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val pendingStates = ConcurrentHashMap.newKeySet<String>()
    private val codes = ConcurrentHashMap<String, String>()

    @Suppress("UNCHECKED_CAST")
    private val users: List<Map<String, Any?>> by lazy {
        (Exchanges.readDataJson("sis-students.json") as Map<String, Any?>)["users"] as List<Map<String, Any?>>
    }

    private fun user(login: String?) = users.firstOrNull { it["login"] == login }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix(PREFIX)
        val parts = path.split('/')
        when {
            path == "login" -> login(exchange)
            path == "login_page" && exchange.requestMethod == "POST" -> submitLoginPage(exchange)
            path == "login_page" -> loginPage(exchange, Exchanges.query(exchange)["state"], null)
            path == "login_result" -> loginResult(exchange)
            path in ANSWERS -> answer(exchange, verify(exchange.requestHeaders.getFirst("jwt")), path)
            parts.size == 3 && parts[0] == "test" && parts[2] in ANSWERS ->
                answer(exchange, user(parts[1])?.takeIf { it["test"] == true }, parts[2], 404)
            else -> Exchanges.sendJson(exchange, 404, mapOf("error" to "not found"))
        }
    }

    private fun login(exchange: HttpExchange) {
        val state = UUID.randomUUID().toString()
        pendingStates.add(state)
        Exchanges.sendJson(exchange, 200, mapOf("url" to "${Exchanges.origin(exchange)}${PREFIX}login_page?state=$state"))
    }

    private fun loginPage(exchange: HttpExchange, state: String?, error: String?) {
        if (state == null || state !in pendingStates) {
            Exchanges.sendText(exchange, 400, "text/html", "<html><body>Unknown login request</body></html>")
            return
        }
        Exchanges.sendText(exchange, 200, "text/html", """
            <html><body><h1>SIS</h1>${error?.let { "<p class=\"error\">$it</p>" } ?: ""}
            <form method="post" action="${PREFIX}login_page">
            <input type="hidden" name="state" value="$state">
            <input name="user"> <input name="password" type="password"> <button type="submit">Log in</button>
            </form></body></html>""".trimIndent())
    }

    private fun submitLoginPage(exchange: HttpExchange) {
        val form = Exchanges.decodeForm(String(Exchanges.body(exchange)))
        val state = form["state"]
        val user = user(form["user"])
        if (state == null || user == null || user["password"] != form["password"] || !pendingStates.contains(state)) {
            loginPage(exchange, state, "Wrong user or password")
            return
        }
        pendingStates.remove(state)
        val code = UUID.randomUUID().toString()
        codes[code] = user["login"] as String
        Exchanges.redirect(exchange, "${Exchanges.origin(exchange)}${PREFIX}login_result?code=$code")
    }

    private fun loginResult(exchange: HttpExchange) {
        val login = Exchanges.query(exchange)["code"]?.let { codes.remove(it) }
        if (login == null) {
            Exchanges.sendJson(exchange, 401, mapOf("error" to "unknown code"))
        } else {
            Exchanges.sendJson(exchange, 200, mapOf("jwt" to sign(login)))
        }
    }

    private fun answer(exchange: HttpExchange, user: Map<String, Any?>?, what: String, missing: Int = 401) {
        if (user == null) {
            Exchanges.sendJson(exchange, missing, mapOf("error" to if (missing == 401) "unauthorized" else "not found"))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val studia = user["studia"] as List<Map<String, Any?>>
        val body = when (what) {
            "info" -> mapOf("student" to user["student"], "obory" to studia.map { it["studium"] })
            "exams" -> mapOf("zkousky" to studia.map { exams(it) })
            else -> mapOf("student" to user["student"], "timetables" to studia.flatMap { studium ->
                @Suppress("UNCHECKED_CAST")
                (studium["rozvrh"] as List<Map<String, Any?>>).map { it + ("studium" to studium["studium"]) }
            })
        }
        Exchanges.sendJson(exchange, 200, body)
    }

    /** One study's results: its exams, the years they fall in and the credits per year and semester. */
    @Suppress("UNCHECKED_CAST")
    private fun exams(studium: Map<String, Any?>): Map<String, Any?> {
        val zkousky = studium["zkousky"] as List<Map<String, Any?>>
        val roky = zkousky.mapNotNull { it["skr"] as String? }.distinct().sorted()
        val kredity = roky.associateWith { rok ->
            val credits = linkedMapOf<String, Any?>("skr" to rok)
            for ((semestr, prefix) in listOf("1" to "zs", "2" to "ls")) {
                val inSemester = zkousky.filter { it["skr"] == rok && it["semestr"] == semestr }
                for ((kind, done) in listOf("zapsane" to inSemester, "vykonane" to inSemester.filter { it["zsplcelk"] == "S" })) {
                    for (type in listOf("a", "b", "c")) {
                        credits["${prefix}_${kind}_$type"] = sumCredits(done.filter { (it["typ_povinnosti"] as String?).equals(type, true) })
                    }
                    credits["${prefix}_${kind}_celkem"] = sumCredits(done)
                }
            }
            credits
        }
        return mapOf("studium" to studium["studium"], "zkousky" to zkousky, "roky" to roky, "kredity" to kredity)
    }

    private fun sumCredits(zkousky: List<Map<String, Any?>>) = zkousky.sumOf { (it["body"] as Double?)?.toInt() ?: 0 }

    fun sign(login: String, expiresInSeconds: Long = 3600): String {
        val now = System.currentTimeMillis() / 1000
        val header = b64("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = b64(Exchanges.toJson(mapOf("sub" to login, "iat" to now, "exp" to now + expiresInSeconds)).toByteArray())
        return "$header.$payload.${b64(hmac("$header.$payload"))}"
    }

    /** The user a JWT was issued to, when its signature is ours and it has not expired. */
    private fun verify(jwt: String?): Map<String, Any?>? {
        val parts = jwt?.split('.') ?: return null
        if (parts.size != 3) return null
        val signature = runCatching { Base64.getUrlDecoder().decode(parts[2]) }.getOrNull() ?: return null
        if (!MessageDigest.isEqual(signature, hmac("${parts[0]}.${parts[1]}"))) return null
        @Suppress("UNCHECKED_CAST")
        val claims = Exchanges.readJson(String(Base64.getUrlDecoder().decode(parts[1]))) as Map<String, Any?>
        val exp = (claims["exp"] as Double?)?.toLong() ?: return null
        if (exp < System.currentTimeMillis() / 1000) return null
        return user(claims["sub"] as String?)
    }

    private fun hmac(text: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        const val PREFIX = "/sis/"
        private val ANSWERS = setOf("info", "exams", "timetable")
    }
}
