package stubs.server

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * Stand-in for the app's backend server: HTTPS on localhost on a free port with a certificate made
 * at start, state in memory from the seed file, each REST call of the app's Retrofit interfaces
 * (com.quaranix.messenger.android.io.api) answered from that state, file downloads, the zipped
 * contacts download and a STOMP websocket with SockJS-style framing.
 *
 * Paths: the first segment is the api context ("api" or "web", both served alike). The app reaches
 * the server through its domain setting, e.g. `localhost:PORT` ([domain]).
 *
 * Start: `mvn -q -o compile exec:java -Dexec.mainClass=stubs.server.StubServer` or
 * `java -cp <classpath> stubs.server.StubServer [port] [seed.json]`.
 */
class StubServer(seedJson: String = defaultSeed()) : Closeable {

    val state = StubState(seedJson)
    private val lock = Any()
    private val server = MockWebServer()
    val webSocket = StubWebSocket(state, lock)

    /** The self-signed certificate of this run, for localhost and 127.0.0.1. */
    val certificate: HeldCertificate = HeldCertificate.Builder()
        .commonName("localhost")
        .addSubjectAlternativeName("localhost")
        .addSubjectAlternativeName("127.0.0.1")
        .build()

    /** Trust material that accepts this server's certificate (and the platform's CAs). */
    val clientCertificates: HandshakeCertificates = HandshakeCertificates.Builder()
        .addTrustedCertificate(certificate.certificate)
        .addPlatformTrustedCertificates()
        .build()

    init {
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                try {
                    route(request)
                } catch (e: Exception) {
                    e.printStackTrace()
                    json(500, mapOf("errorStatus" to "INTERNAL_SERVER_ERROR", "errorMessage" to e.toString()))
                }
        }
    }

    fun start(port: Int = 0): StubServer {
        server.start(InetAddress.getByName("localhost"), port)
        return this
    }

    val port: Int get() = server.port

    /** The value for the app's domain setting. */
    val domain: String get() = "localhost:${server.port}"

    override fun close() {
        webSocket.closeAll()
        server.shutdown()
    }

    /** Runs [block] while the server answers no call (calls made meanwhile wait for it). */
    fun <T> holding(block: () -> T): T = synchronized(lock) { block() }

    /** Ends every cookie session (the next call with its cookie gets 401 and a new session cookie). */
    fun expireSessions() = synchronized(lock) { state.sessions.replaceAll { _, _ -> null } }

    /** Lets every access token issued so far run out (the next call with it gets 401). */
    fun expireAccessTokens() = synchronized(lock) { state.expireAccessTokens() }

    /** Requests received so far (method and path), oldest first. */
    val requestLog: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Makes this JVM trust the server: a trust store file with the certificate (plus the platform
     * CAs) named by the javax.net.ssl.trustStore properties, and the default SSLContext.
     */
    fun trustInThisJvm() {
        val keyStore = KeyStore.getInstance("PKCS12")
        keyStore.load(null, null)
        keyStore.setCertificateEntry("stub-server", certificate.certificate)
        clientCertificates.trustManager.acceptedIssuers.forEachIndexed { i, cert ->
            if (cert != certificate.certificate) keyStore.setCertificateEntry("ca-$i", cert)
        }
        val file = File.createTempFile("stub-server-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { keyStore.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD)
        val context: SSLContext = clientCertificates.sslContext()
        SSLContext.setDefault(context)
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
    }

    // ---------------------------------------------------------------------------------------------

    private class Call(val request: RecordedRequest) {
        val url: HttpUrl = request.requestUrl!!
        val method: String = request.method ?: "GET"
        val rawSegments: List<String> = url.pathSegments.filter { it.isNotEmpty() }
        /** path without the api context segment */
        val segments: List<String> =
            if (rawSegments.firstOrNull() in API_CONTEXTS) rawSegments.drop(1) else rawSegments
        val bodyText: String by lazy { request.body.clone().readUtf8() }
        fun query(name: String): String? = url.queryParameter(name)
        fun queryAll(name: String): List<String> = url.queryParameterValues(name).filterNotNull()
            .flatMap { it.split(",") }.filter { it.isNotBlank() }
        /**
         * Pairs without an equals sign are dropped here, whereas browsers' form-urlencoded parsing
         * keeps such a pair as a name with an empty value. A repeated name keeps only its last
         * value, because associate overwrites, instead of giving all of its values.
         */
        fun form(): Map<String, String> = bodyText.split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        fun cookie(name: String): String? = request.headers.values("Cookie").flatMap { it.split(";") }
            .map { it.trim() }.firstOrNull { it.startsWith("$name=") }?.substringAfter("=")
        fun bearer(): String? = request.getHeader("Authorization")?.takeIf { it.startsWith("Bearer ") }?.substring(7)
        fun int(name: String, default: Int) = query(name)?.toIntOrNull() ?: default
        fun long(name: String) = query(name)?.toLongOrNull()
    }

    private fun route(request: RecordedRequest): MockResponse {
        val call = Call(request)
        requestLog += "${call.method} ${call.url.encodedPath}"
        if (call.rawSegments.lastOrNull() == "websocket") {
            val userId = synchronized(lock) { authenticate(call) }
                ?: return json(401, mapOf("errorStatus" to "UNAUTHORIZED"))
            return webSocket.upgrade(userId)
        }
        // the zipped contacts download: https://<domain>/users, no api context
        if (call.rawSegments == listOf("users") && call.method == "GET"        ) {
            return synchronized(lock) { zippedUsers(call) }
        }
        return synchronized(lock) { routeLocked(call) }
    }

    private fun authenticate(call: Call): String? {
        call.bearer()?.let { return state.userOfAccessToken(it) }
        call.cookie(SESSION_COOKIE)?.let { return state.sessions[it] }
        return null
    }

    private fun routeLocked(call: Call): MockResponse {
        val s = call.segments
        val m = call.method
        // --- calls without a logged-in user ---
        when {
            s == listOf("oauth", "token") && m == "POST" -> return oauthToken(call)
            s == listOf("auth", "login") && m == "POST" -> return webLogin(call)
            s == listOf("csrf") && m == "GET" -> return csrf(call)
            s == listOf("version") -> return json(200, state.obj("version"))
            s == listOf("authentication", "providers") -> return json(200, state.list("authProviders"))
            s == listOf("authentication", "sso-settings") -> return json(200, state.obj("ssoSettings"))
            s == listOf("f", "login") || (s.size == 2 && s[0] == "auth" && m == "GET") -> return loginPage()
        }
        val bearer = call.bearer()
        val userId = authenticate(call) ?: run {
            val unauthorized = json(401, mapOf("errorStatus" to "UNAUTHORIZED", "errorMessage" to if (bearer != null) "token expired or unknown" else "not logged in"))
            if (bearer != null) return unauthorized
            // a cookie client without a valid session gets a new (anonymous) one, as a web server does
            val sid = UUID.randomUUID().toString()
            state.sessions[sid] = null
            return unauthorized.addHeader("Set-Cookie", "$SESSION_COOKIE=$sid; Path=/; Secure; HttpOnly")
        }
        // cookie sessions need the CSRF token on every call that changes state
        if (bearer == null && m != "GET") {
            val sid = call.cookie(SESSION_COOKIE)
            if (sid == null || call.request.getHeader("X-CSRF-Token") != state.csrfTokens[sid]) {
                return json(403, mapOf("errorStatus" to "FORBIDDEN", "errorMessage" to "CSRF token missing or wrong"))
            }
        }
        val me = state.user(userId)!!
        return when {
            s == listOf("auth", "logout") -> logout(call)
            s.firstOrNull() == "users" -> users(call, me)
            s == listOf("settings") -> json(200, state.obj("settings"))
            s == listOf("features") -> json(200, state.obj("features"))
            s == listOf("terms") -> json(200, state.obj("terms"))
            s.size == 2 && s[0] == "terms" && m == "PUT" -> acceptTerms(me, s[1])
            s == listOf("preview", "capabilities") -> json(200, mapOf("capabilities" to state.obj("capabilities")))
            s.firstOrNull() == "message-channels" -> channels(call, me)
            s == listOf("uploads", "temp") && m == "POST" -> upload(call, me)
            s.size == 2 && s[0] == "files" -> download(s[1])
            s.firstOrNull() == "timeline-items" -> timeline(call, me)
            s.firstOrNull() == "events" -> listOrItem(call, "events")
            s.firstOrNull() == "likes" -> likes(call, me)
            s.firstOrNull() == "comments" -> comments(call, me)
            s.size == 1 && s[0] == "blog-articles" -> blogArticles(call, me)
            s.size == 2 && s[0] == "blog-articles" -> state.list("blog-articles").firstOrNull { it["id"] == s[1] }
                ?.let { json(200, blogArticle(it, me)) } ?: notFound(call)
            s.firstOrNull() == "search" -> search(call)
            s.firstOrNull() == "analytics" || s == listOf("time-tracking") -> json(200, emptyMap<String, Any?>())
            s == listOf("homepages") -> json(200, state.list("homepages"))
            s.size == 2 && s[0] == "apps" -> item("apps", s[1])
            s.size == 1 && s[0] == "notifications" -> paged(call, state.list("notifications").filter { it["userId"] == me["id"] }
                .sortedByDescending { (it["created"] as? Number)?.toLong() ?: 0L })
            s.firstOrNull() == "notifications" -> notifications(call, me)
            s == listOf("maintenance") -> json(200, state.obj("maintenance"))
            s == listOf("languages") -> json(200, state.list("languages"))
            s.size == 1 && s[0] == "widgets" -> json(200, state.list("widgets").filter { call.query("slot") == null || it["slot"] == call.query("slot") })
            s.size == 4 && s[0] == "widgets" && s[2] == "votes" -> pollVote(s[1], s[3], m == "POST")
            s == listOf("widgets", "wiki", "latest") -> latestWikiArticles(call)
            s == listOf("widgets", "blog", "suggested") -> suggestedBlogArticles(call, me)
            s == listOf("widgets", "files", "latest") -> latestFiles(call)
            s.size == 4 && s[0] == "wiki-apps" && s[2] == "articles" ->
                state.list("wiki-articles").firstOrNull { (it["id"] == s[3] || it["slug"] == s[3]) && (it["appId"] == null || it["appId"] == s[1]) }
                    ?.let { json(200, wikiArticle(it, me["id"] as String)) } ?: notFound(call)
            s.firstOrNull() == "documents" -> documents(call)
            s.firstOrNull() == "senders" -> senders(call)
            s.firstOrNull() == "pages" -> listOrItem(call, "pages")
            s.firstOrNull() == "communities" && s.size >= 3 -> communityMembership(call, me)
            s == listOf("communities") && call.query("localType") != null -> communityTab(call, me)
            s.firstOrNull() == "communities" -> listOrItem(call, "communities")
            else -> if (m == "GET" && s.isNotEmpty() && state.list(s[0]).isNotEmpty()) listOrItem(call, s[0])
            else json(404, mapOf("errorStatus" to "NOT_FOUND", "errorMessage" to "${call.method} ${call.url.encodedPath}"))
        }
    }

    // --- session ---

    private fun oauthToken(call: Call): MockResponse {
        val form = call.form()
        return when (form["grant_type"]) {
            "password" -> {
                val u = state.userByName(form["username"])
                // A wrong user name or password gets 401 with invalid_grant here, while OAuth 2.0
                // answers invalid_grant with 400, as the refresh branch below does.
                if (u == null || u["password"] != form["password"]) json(401, mapOf("error" to "invalid_grant"))
                else json(200, state.issueTokens(u["id"] as String))
            }
            "refresh_token" -> {
                val userId = state.refreshTokens.remove(form["refresh_token"])
                if (userId == null) json(400, mapOf("error" to "invalid_grant"))
                else json(200, state.issueTokens(userId))
            }
            else -> json(400, mapOf("error" to "unsupported_grant_type"))
        }
    }

    private fun webLogin(call: Call): MockResponse {
        val body = (if (call.request.getHeader("Content-Type")?.contains("json") == true) state.parse(call.bodyText) as? Map<*, *>
            else call.form()) ?: emptyMap<String, Any?>()
        val u = state.userByName(body["username"] as String?)
        if (u == null || u["password"] != body["password"]) return json(401, mapOf("errorStatus" to "UNAUTHORIZED"))
        val sid = UUID.randomUUID().toString()
        state.sessions[sid] = u["id"] as String
        state.csrfTokens[sid] = UUID.randomUUID().toString()
        return json(200, state.publicUser(u)).addHeader("Set-Cookie", "$SESSION_COOKIE=$sid; Path=/; Secure; HttpOnly")
    }

    private fun csrf(call: Call): MockResponse {
        var sid = call.cookie(SESSION_COOKIE)
        var response: MockResponse? = null
        if (sid == null || sid !in state.sessions) {
            sid = UUID.randomUUID().toString()
            state.sessions[sid] = null
            response = MockResponse().addHeader("Set-Cookie", "$SESSION_COOKIE=$sid; Path=/; Secure; HttpOnly")
        }
        val token = state.csrfTokens.getOrPut(sid) { UUID.randomUUID().toString() }
        return json(200, mapOf("token" to token), response ?: MockResponse())
    }

    private fun logout(call: Call): MockResponse {
        call.bearer()?.let { t -> state.accessTokens.remove(t) }
        call.cookie(SESSION_COOKIE)?.let { state.sessions.remove(it); state.csrfTokens.remove(it) }
        return json(200, emptyMap<String, Any?>())
    }

    /** The web login page (also a provider's sign-in page, GET /auth/<slug>): its form signs in with a cookie session, its script tells the app through the JS bridge. */
    private fun loginPage(): MockResponse = MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html")
        .setBody("""<html><body><form id="login"><input name="username"><input name="password" type="password"><button>Log in</button></form>
<script>document.getElementById('login').onsubmit = function (e) { e.preventDefault();
fetch('/web/auth/login', { method: 'POST', body: new URLSearchParams(new FormData(this)), credentials: 'include' })
.then(function (r) { AndroidJavascriptBridge.postMessage(JSON.stringify({ type: 'AuthServiceLogin', success: r.ok, sso: true })); }); };
</script></body></html>""")

    /** The terms page's PUT /terms/accept or /terms/decline: the user's answer is kept. */
    private fun acceptTerms(me: MutableMap<String, Any?>, answer: String): MockResponse = when (answer) {
        "accept" -> { me["termsAcceptance"] = "ACCEPTED"; json(200, emptyMap<String, Any?>()) }
        "decline" -> { me["termsAcceptance"] = "DECLINED"; json(200, emptyMap<String, Any?>()) }
        else -> json(404, mapOf("errorStatus" to "NOT_FOUND"))
    }

    // --- users ---

    private fun users(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val m = call.method
        val meId = me["id"] as String
        if (s.size == 1) return paged(call, state.users.map(state::publicUser))
        if (s[1] == "me") {
            return when (s.getOrNull(2)) {
                null -> json(200, state.publicUser(me) + mapOf("tenant" to state.tenant))
                "jwt" -> json(200, mapOf("token" to state.jwt(meId, System.currentTimeMillis() + 600_000L)))
                "magic-link" -> json(200, mapOf("token" to UUID.randomUUID().toString()))
                "password" -> {
                    val body = state.parse(call.bodyText) as? Map<*, *> ?: emptyMap<String, Any?>()
                    if (body["oldPassword"] != me["password"]) json(400, mapOf("errorStatus" to "WRONG_PASSWORD"))
                    else { me["password"] = body["newPassword"]; me["temporaryPassword"] = false; json(200, emptyMap<String, Any?>()) }
                }
                else -> notFound(call)
            }
        }
        if (s[1] == "profile" && s.getOrNull(2) == "fields") return json(200, state.list("profileFields"))
        if (s[1] == "profile" && s.getOrNull(2) == "translations") return json(200, state.list("profileTranslations"))
        val target = state.user(s[1]) ?: return notFound(call)
        val targetId = target["id"] as String
        return when {
            s.size == 2 && m == "GET" -> json(200, state.publicUser(target))
            s.getOrNull(2) == "devices" && m == "POST" -> {
                state.devices += ((state.parse(call.bodyText) as? MutableMap<String, Any?>) ?: mutableMapOf()).also { it["userId"] = targetId }
                json(201, emptyMap<String, Any?>())
            }
            s.getOrNull(2) == "subscriptions" -> subscriptions(call, targetId)
            s.size == 3 && (s[2] == "avatar" || s[2] == "cover") && m == "POST" -> {
                val upload = storeUpload(call, targetId)
                val url = "https://$domain/api/files/${upload["uid"]}"
                target[s[2] + "Url"] = url
                target["revision"] = (target["revision"] as? Long ?: 0L) + 1
                json(200, mapOf(s[2] to url))
            }
            s.size == 3 && (s[2] == "avatar" || s[2] == "cover") && m == "DELETE" -> {
                if (targetId != meId) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
                target[s[2] + "Url"] = null
                target["revision"] = (target["revision"] as? Long ?: 0L) + 1
                json(200, emptyMap<String, Any?>())
            }
            s.size >= 3 && (m == "PUT" || m == "POST") -> {
                if (targetId != meId) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                when (s.drop(2).joinToString("/")) {
                    "profile/fields" -> { target["properties"] = ((target["properties"] as? Map<String, Any?>).orEmpty() + body); target.putAll(body) }
                    else -> target.putAll(body)
                }
                if (s[2] == "name") target["displayName"] = "${target["firstName"] ?: ""} ${target["lastName"] ?: ""}".trim()
                target["revision"] = (target["revision"] as? Long ?: 0L) + 1
                if (s[2] == "name") json(200, state.publicUser(target)) else json(200, emptyMap<String, Any?>())
            }
            else -> notFound(call)
        }
    }

    private fun subscriptions(call: Call, userId: String): MockResponse {
        val s = call.segments
        return when {
            call.method == "GET" -> {
                val ids = call.queryAll("targetIds").toSet()
                json(200, state.subscriptions.filter { it["userId"] == userId && (ids.isEmpty() || it["targetId"] in ids || it["senderId"] in ids) })
            }
            call.method == "POST" -> {
                val sub = (state.parse(call.bodyText) as? MutableMap<String, Any?>) ?: mutableMapOf()
                sub["userId"] = userId
                sub.putIfAbsent("targetId", sub["contentId"] ?: sub["recipientId"] ?: sub["senderId"])
                state.subscriptions.removeAll { it["userId"] == userId && it["targetId"] == sub["targetId"] }
                state.subscriptions += sub
                json(201, sub)
            }
            call.method == "DELETE" && s.size == 4 -> {
                state.subscriptions.removeAll { it["userId"] == userId && (it["targetId"] == s[3] || it["senderId"] == s[3]) }
                json(200, emptyMap<String, Any?>())
            }
            else -> notFound(call)
        }
    }

    private fun zippedUsers(call: Call): MockResponse {
        val token = call.bearer()
        if (token == null || state.userOfAccessToken(token) == null && !isValidJwt(token)) return json(401, mapOf("errorStatus" to "UNAUTHORIZED"))
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("users.json"))
            zip.write(state.toJson(state.users.map(state::publicUser)).toByteArray())
            zip.closeEntry()
        }
        return MockResponse().setResponseCode(200).setHeader("Content-Type", "application/zip")
            .setBody(Buffer().write(bytes.toByteArray()))
    }

    /**
     * Only the payload's exp claim is read, as seconds since the epoch, hence the times 1000. The
     * signature is never verified, whereas JWT validation checks it, so any token whose second
     * dot-separated part decodes to a future exp passes. Any failure to split, decode, parse or
     * cast gives false, for example a token with no dot, where index 1 is out of range.
     */
    private fun isValidJwt(token: String): Boolean = runCatching {
        val payload = String(java.util.Base64.getUrlDecoder().decode(token.split(".")[1]))
        val exp = (state.parse(payload) as Map<*, *>)["exp"] as Long
        exp * 1000 > System.currentTimeMillis()
    }.getOrDefault(false)

    // --- channels and messages ---

    private fun channels(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val m = call.method
        val meId = me["id"] as String
        if (s.size == 1) {
            if (m == "POST") {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                val members = ((body["memberIds"] as? List<*>).orEmpty().map { it as String } + meId).distinct()
                val type = body["type"] as String? ?: "GROUP"
                if (type == "SINGLE") {
                    state.channelsOf(meId).firstOrNull { it["type"] == "SINGLE" && (it["members"] as List<*>).toSet() == members.toSet() }
                        ?.let { return json(200, state.channelJson(it)) }
                }
                val channel = mutableMapOf<String, Any?>(
                    "id" to state.newId("c"), "type" to type, "name" to body["name"], "members" to members.toMutableList(),
                    "admins" to mutableListOf(meId), "muted" to mutableListOf<String>(), "created" to state.now(),
                )
                channel["updated"] = channel["created"]
                channel["updatedId"] = state.nextSequence()
                state.channels += channel
                webSocket.publishToUsers(members, "/user/topic/messaging", "channelUpdated", state.channelJson(channel))
                return json(201, state.channelJson(channel))
            }
            val all = state.channelsOf(meId).filter { call.query("groupChat") != "false" || it["type"] != "GROUP" }
            return syncPage(call, all) { state.channelJson(it) }
        }
        val channel = state.channels.firstOrNull { it["id"] == s[1] } ?: return notFound(call)
        val members = channel["members"] as MutableList<String>
        if (meId !in members) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
        val touch = {
            channel["updated"] = state.now(); channel["updatedId"] = state.nextSequence()
            webSocket.publishToUsers(members.toList(), "/user/topic/messaging", "channelUpdated", state.channelJson(channel))
        }
        return when {
            s.size == 2 && m == "GET" -> json(200, state.channelJson(channel))
            s.size == 2 && m == "PUT" -> {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                body["name"]?.let { channel["name"] = it }
                (body["memberIds"] as? List<*>)?.let { ids -> members.clear(); members.addAll(ids.map { it as String }.distinct()) }
                touch(); json(200, state.channelJson(channel))
            }
            s.getOrNull(2) == "messages" && m == "GET" -> {
                val all = state.messages.filter { it["channelId"] == channel["id"] }
                syncPage(call, all) { state.messageJson(it) }
            }
            s.getOrNull(2) == "messages" && m == "POST" -> {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                val existing = state.messages.firstOrNull { it["id"] == body["id"] && body["id"] != null }
                if (existing != null) return json(200, state.messageJson(existing))
                val now = state.now()
                val message = mutableMapOf<String, Any?>(
                    "id" to (body["id"] as String? ?: state.newId("m")), "channelId" to channel["id"], "authorId" to meId,
                    "data" to (body["data"] ?: emptyMap<String, Any?>()), "attachments" to (body["attachments"] ?: emptyList<Any?>()),
                    "created" to now, "updated" to now, "updatedId" to state.nextSequence(), "deleted" to false,
                )
                message["attachments"] = (message["attachments"] as List<*>).map { fileOf(channel["id"] as String, it as Map<String, Any?>) }
                state.messages += message
                channel["updated"] = now; channel["updatedId"] = state.nextSequence()
                webSocket.publishToUsers(members.toList(), "/user/topic/messaging", "messageCreated", state.messageJson(message))
                // each other member's unread count: the messages of others after the member's read marker
                members.filter { it != meId }.forEach { member ->
                    val unread = state.unreadCount(channel["id"] as String, member)
                    webSocket.publishToUsers(listOf(member), "/user/topic/messaging", "channelStatusUpdated",
                        mapOf("channelId" to channel["id"], "userId" to member, "unreadCount" to unread))
                }
                json(201, state.messageJson(message))
            }
            s.size == 4 && s[2] == "members" && m == "DELETE" -> {
                members.remove(s[3]); touch()
                webSocket.publishToUsers(listOf(s[3]), "/user/topic/messaging", "channelLeave", mapOf("channelId" to channel["id"]))
                json(200, emptyMap<String, Any?>())
            }
            s.size == 5 && s[2] == "members" && s[4] == "mute" -> {
                val muted = channel.getOrPut("muted") { mutableListOf<String>() } as MutableList<String>
                if (!muted.remove(s[3])) muted += s[3]
                touch(); json(200, state.channelJson(channel))
            }
            s.size == 5 && s[2] == "members" && s[4] == "role" -> {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                val admins = channel.getOrPut("admins") { mutableListOf<String>() } as MutableList<String>
                admins.remove(s[3]); if (body["role"] == "ADMIN") admins += s[3]
                touch(); json(200, state.channelJson(channel))
            }
            s.size == 4 && s[2] == "read" -> {
                state.readMarks.getOrPut(channel["id"] as String) { mutableMapOf() }[meId] = s[3]
                webSocket.publishToUsers(listOf(meId), "/user/topic/messaging", "channelStatusUpdated",
                    mapOf("channelId" to channel["id"], "userId" to meId, "messageId" to s[3]))
                json(200, emptyMap<String, Any?>())
            }
            s.size == 5 && s[2] == "attachments" && s[4] == "preview-status" -> json(200, mapOf("status" to (fileIn(channel, s[3])?.get("previewStatus") ?: "CANNOT_PROCESS")))
            s.size == 4 && s[2] == "attachments" && call.query("type") != null && fileIn(channel, s[3])?.get("previewStatus") != "SUCCESS" -> json(404, mapOf("errorStatus" to "NOT_FOUND"))
            s.size == 4 && s[2] == "attachments" -> download(s[3])
            s.size == 4 && s[2] == "messages" && m == "DELETE" -> deleteMessage(channel, s[3], meId)
            else -> notFound(call)
        }
    }

    /**
     * A page of a list synchronised by updatedId: `sort=updatedId,ASC|DESC`, `fromId` (exclusive lower
     * bound), `toId` (exclusive upper bound), `page`, `size`.
     */
    private fun syncPage(call: Call, all: List<Map<String, Any?>>, mapper: (Map<String, Any?>) -> Any?): MockResponse {
        val sort = call.query("sort") ?: "updatedId,DESC"
        val desc = sort.endsWith("DESC", ignoreCase = true)
        var items = all.sortedBy { it["updatedId"] as Long }
        call.long("fromId")?.let { from -> items = items.filter { (it["updatedId"] as Long) > from } }
        call.long("toId")?.let { to -> items = items.filter { (it["updatedId"] as Long) < to } }
        if (desc) items = items.reversed()
        return pagedResult(call, items.map(mapper), sort)
    }

    private fun paged(call: Call, all: List<Any?>): MockResponse = pagedResult(call, all, call.query("sort"))

    private fun pagedResult(call: Call, all: List<Any?>, sort: String?): MockResponse {
        val size = call.int("size", 20).coerceAtLeast(1)
        val page = call.int("page", 0).coerceAtLeast(0)
        val content = all.drop(page * size).take(size)
        val totalPages = (all.size + size - 1) / size
        return json(200, mapOf(
            "content" to content, "number" to page, "size" to size, "totalElements" to all.size,
            "totalPages" to totalPages, "first" to (page == 0), "last" to (page >= totalPages - 1), "sort" to sort,
        ))
    }

    // --- notifications: mark all seen, mark one read, the unseen count ---

    private fun notifications(call: Call, me: Map<String, Any?>): MockResponse {
        val s = call.segments
        val mine = state.list("notifications").filter { it["userId"] == me["id"] }
        return when {
            s == listOf("notifications", "seen") && call.method == "PUT" -> {
                mine.forEach { it["seen"] = true }
                json(200, emptyMap<String, Any?>())
            }
            s == listOf("notifications", "status") -> json(200, mapOf("unseen" to mine.count { it["seen"] != true }))
            s.size == 3 && s[2] == "read" && call.method == "PUT" ->
                mine.firstOrNull { it["id"] == s[1] }?.let { it["clicked"] = true; json(200, it) } ?: notFound(call)
            else -> notFound(call)
        }
    }

    // --- files ---

    private fun storeUpload(call: Call, userId: String): Map<String, Any?> {
        val raw = call.request.body.clone().readByteArray()
        val text = String(raw, Charsets.ISO_8859_1)
        val fileName = Regex("filename=\"([^\"]*)\"").find(text)?.groupValues?.get(1) ?: "upload"
        // The type is the last Content-Type line anywhere in the body that is not multipart, not
        // the header of the file's own part as a multipart parser reads it. So a later part that
        // has a header sets it, and only the first part with a filename is kept at all.
        val contentType = Regex("Content-Type: ([^\\r\\n]+)").findAll(text).map { it.groupValues[1] }
            .lastOrNull { !it.startsWith("multipart/") } ?: "application/octet-stream"
        // the file part: from after its headers to the closing boundary
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        val fileStart = text.indexOf("filename=\"").let { if (it < 0) -1 else text.indexOf("\r\n\r\n", it) }
        // The text is decoded as ISO-8859-1, so each char index is also a byte index into raw.
        // With no boundary in the request's Content-Type, or no filename in the body, the whole
        // raw body is stored, part headers and boundaries included, unlike a multipart parser,
        // which keeps only the part's content.
        val content = if (fileStart >= 0 && boundary.isNotEmpty()) {
            val end = text.indexOf("\r\n--$boundary", fileStart + 4)
            raw.copyOfRange(fileStart + 4, if (end > 0) end else raw.size)
        } else raw
        val upload = mutableMapOf<String, Any?>(
            "uid" to UUID.randomUUID().toString(), "name" to fileName, "contentType" to contentType,
            "length" to content.size.toLong(), "userId" to userId,
        )
        upload["id"] = upload["uid"]
        uploadedBytes[upload["uid"] as String] = content
        state.uploads += upload
        return upload
    }

    private val uploadedBytes = mutableMapOf<String, ByteArray>()

    /** A sent message's attachment as the server keeps it: the uploaded file [a]'s uid is its id, downloaded from the channel. */
    private fun fileOf(channelId: String, a: Map<String, Any?>): Map<String, Any?> = (a["uid"] as String?)?.let { uid ->
        a + mapOf("id" to uid, "length" to uploadedBytes[uid]?.size?.toLong(), "downloadUrl" to "/api/message-channels/$channelId/attachments/$uid") +
            (if (state.obj("capabilities").containsKey(a["contentType"])) mapOf("previewStatus" to "PROCESSING") else emptyMap())
    } ?: a

    /** The attachment [attachmentId] of a message in [channel]. */
    private fun fileIn(channel: Map<String, Any?>, attachmentId: String): MutableMap<String, Any?>? =
        state.messages.filter { it["channelId"] == channel["id"] }.flatMap { it["attachments"] as List<*> }
            .firstOrNull { (it as Map<*, *>)["id"] == attachmentId } as MutableMap<String, Any?>?

    /** The preview of a file in a message is made: its status turns SUCCESS, pushed on the preview topics (shared with a selector, and per item). */
    fun finishPreview(channelId: String, attachmentId: String) {
        val file = fileIn(mapOf("id" to channelId), attachmentId) ?: return
        file["previewStatus"] = "SUCCESS"
        // "id" first: the app matches a selector topic's messages by the subscribed key at the start of the content
        val content = mapOf("id" to "$channelId.$attachmentId", "channelId" to channelId, "attachmentId" to attachmentId, "status" to "SUCCESS")
        webSocket.publishToAll("/topic/item.preview.status", "previewStatus", content)
        webSocket.publishToAll("/topic/item.$channelId.$attachmentId.preview.status", "previewStatus", content)
    }

    /** The author deletes a message: it stays in the channel, marked deleted, with a new updatedId for the sync. */
    private fun deleteMessage(channel: MutableMap<String, Any?>, messageId: String, meId: String): MockResponse {
        val message = state.messages.firstOrNull { it["id"] == messageId && it["channelId"] == channel["id"] } ?: return json(404, mapOf("errorStatus" to "NOT_FOUND"))
        if (message["authorId"] != meId) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
        message["deleted"] = true; message["updated"] = state.now(); message["updatedId"] = state.nextSequence()
        return json(200, state.messageJson(message))
    }

    private fun upload(call: Call, me: MutableMap<String, Any?>) = json(201, storeUpload(call, me["id"] as String))

    private fun download(id: String): MockResponse {
        uploadedBytes[id]?.let { bytes ->
            val meta = state.uploads.first { it["uid"] == id }
            return MockResponse().setResponseCode(200).setHeader("Content-Type", meta["contentType"] as String)
                .setBody(Buffer().write(bytes))
        }
        val doc = state.list("documents").firstOrNull { it["id"] == id }
        // a binary file of the seed (an image) holds its bytes as base64
        val body = (doc?.get("contentBase64") as String?)?.let { Buffer().write(java.util.Base64.getDecoder().decode(it)) }
            ?: Buffer().writeUtf8(doc?.get("content") as String? ?: "attachment $id")
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", doc?.get("contentType") as String? ?: "application/octet-stream")
            .setBody(body)
    }

    private fun documents(call: Call): MockResponse {
        val s = call.segments
        val docs = state.list("documents")
        return when {
            s.size == 1 -> paged(call, docs.filter { call.query("parentId") == null || it["parentId"] == call.query("parentId") })
            s.size == 2 -> docs.firstOrNull { it["id"] == s[1] }?.let { json(200, it + mapOf("downloadUrl" to "https://$domain/api/files/${it["id"]}")) }
                ?: notFound(call)
            s.size == 3 && s[2] == "children" -> paged(call, docs.filter { it["parentId"] == s[1] })
            s.size == 3 && s[2] == "content" -> download(s[1])
            else -> notFound(call)
        }
    }

    /** A wiki article as its screen reads it: the text as content, the author, and the user's likes, comments and subscription of it. */
    private fun wikiArticle(a: Map<String, Any?>, meId: String): Map<String, Any?> = withWikiUrl(a) + mapOf(
        "content" to a["text"], "author" to state.user(a["authorId"] as String?)?.let(state::publicUser),
        "likeCount" to likeCount("wiki-article", a["id"] as String, meId),
        "commentCount" to commentCount(a["id"]),
        "subscribedForNotifications" to state.subscriptions.any { it["userId"] == meId && it["targetId"] == a["id"] },
    )

    private fun senders(call: Call): MockResponse {
        val s = call.segments
        val senderId = s.getOrNull(1) ?: return notFound(call)
        val sender = (state.list("pages") + state.list("communities") + state.users.map(state::publicUser))
            .firstOrNull { it["id"] == senderId } ?: return notFound(call)
        if (s.size == 5 && s[2] == "documents" && s[4] == "files") {
            // one page of a folder's files, as a plain list
            val size = call.int("size", 20).coerceAtLeast(1)
            val files = state.list("documents").filter { it["parentId"] == s[3] }
            return json(200, files.drop(call.int("page", 0).coerceAtLeast(0) * size).take(size))
        }
        return when {
            s.size == 2 -> json(200, sender + mapOf("typeName" to typeOf(senderId)))
            s.size == 3 && s[2] == "apps" -> json(200, state.list("apps").filter { it["senderId"] == senderId })
            // a file's own address (images show from it); its details are under …/details
            s.size == 4 && s[2] == "documents" -> download(s[3])
            s.size >= 4 && s[2] == "documents" ->
                state.list("documents").firstOrNull { d -> d["id"] == s[3] }
                    ?.let { json(200, it + mapOf("commentCount" to commentCount(it["id"]))) } ?: notFound(call)
            s.size == 6 && s[2] == "apps" && s[4] == "wiki" && s[5] == "articles" ->
                json(200, state.list("wiki-articles").filter { it["appId"] == s[3] })
            s.size == 6 && s[2] == "apps" -> {
                val collection = if (s[4].startsWith("blog")) "blog-articles" else "wiki-articles"
                state.list(collection).firstOrNull { it["id"] == s[5] }
                    ?.let { json(200, it + mapOf("_permissions" to permissions(), "subscriptionInfo" to emptyMap<String, Any?>())) }
                    ?: notFound(call)
            }
            s.size == 5 && s[2] == "apps" -> {
                val collection = if (s[4].startsWith("blog")) "blog-articles" else "wiki-articles"
                paged(call, state.list(collection).filter { it["appId"] == s[3] })
            }
            else -> notFound(call)
        }
    }

    private fun typeOf(senderId: String) = when {
        state.list("pages").any { it["id"] == senderId } -> "page"
        state.list("communities").any { it["id"] == senderId } -> "workspace"
        else -> "user"
    }

    private fun permissions() = mapOf("like" to true, "comment" to true, "delete" to true, "edit" to true, "share" to true)

    // --- timeline, likes, comments ---

    private fun timeline(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val m = call.method
        val meId = me["id"] as String
        fun itemJson(t: Map<String, Any?>) = t + mapOf(
            "author" to state.user(t["authorId"] as String?)?.let(state::publicUser),
            "_permissions" to permissions().plus("delete" to (t["authorId"] == meId)),
            "subscriptionToken" to webSocket.tokenFor(t["id"] as String), // the token of the item's live topics
        )
        val visible = { state.timeline.filter { it["deleted"] != true }.sortedByDescending { it["created"] as Long } }
        return when {
            // the next pages ask after the items the app holds (offset), with page 0
            s.size == 1 && m == "GET" -> paged(call, visible().drop(call.int("offset", 0).coerceAtLeast(0)).map(::itemJson))
            s.size == 1 && m == "POST" -> {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                val item = mutableMapOf<String, Any?>(
                    "id" to state.newId("t"), "itemType" to (body["type"] ?: "POST"), "authorId" to meId,
                    "recipientIds" to (body["recipientIds"] ?: listOf(meId)), "data" to body["data"],
                    "attachments" to (body["attachments"] ?: emptyList<Any?>()), "created" to state.now(),
                )
                item["modified"] = item["created"]
                state.timeline += item
                webSocket.publishToAll("/user/topic/timeline.item.created", "timelineItemCreated", itemJson(item))
                json(201, itemJson(item))
            }
            s == listOf("timeline-items", "new", "count") -> json(200, 0)
            s == listOf("timeline-items", "new") -> paged(call, emptyList())
            s.size == 4 && s[1] == "shares" -> json(200, emptyMap<String, Any?>())
            else -> {
                val item = state.timeline.firstOrNull { it["id"] == s[1] && it["deleted"] != true } ?: return notFound(call)
                when {
                    s.size == 2 && m == "GET" -> json(200, itemJson(item))
                    s.size == 2 && m == "DELETE" -> {
                        if (item["authorId"] != meId) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
                        item["deleted"] = true
                        webSocket.publishToAll("/topic/timeline.item", "timelineItemDeleted", item["id"])
                        json(200, emptyMap<String, Any?>())
                    }
                    s.size == 3 && s[2] == "read" -> json(200, emptyMap<String, Any?>())
                    else -> notFound(call)
                }
            }
        }
    }

    private fun likeCount(targetType: String, targetId: String, meId: String): Map<String, Any?> {
        val all = state.likes.filter { it["targetType"] == targetType && it["targetId"] == targetId }
        return mapOf(
            "count" to all.size, "likedBySender" to all.any { it["userId"] == meId },
            "latest" to all.takeLast(3).mapNotNull { state.user(it["userId"] as String?)?.let(state::publicUser) },
            "othersCount" to all.count { it["userId"] != meId },
        )
    }

    private fun likes(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val meId = me["id"] as String
        return when {
            s == listOf("likes", "counts") -> {
                val type = call.query("targetType") ?: ""
                json(200, call.queryAll("ids").associateWith { likeCount(type, it, meId) })
            }
            s.size == 3 && call.method == "GET" -> json(200, likeCount(s[1], s[2], meId))
            s.size == 3 && (call.method == "POST" || call.method == "DELETE") -> {
                state.likes.removeAll { it["targetType"] == s[1] && it["targetId"] == s[2] && it["userId"] == meId }
                if (call.method == "POST") state.likes += mutableMapOf("targetType" to s[1], "targetId" to s[2], "userId" to meId, "created" to state.now())
                val count = likeCount(s[1], s[2], meId)
                val event = when (s[1]) { "comment" -> "commentLike"; "file" -> "fileLike"; else -> "like" }
                // the app's per-item like topics; the client matches the target id in the body
                webSocket.publishToAll(if (s[1] == "comment") "/topic/comment.like" else "/topic/like", event, mapOf(
                    "target" to mapOf("id" to s[2], "typeName" to s[1]), "sender" to mapOf("id" to meId),
                    "count" to count["count"], "created" to state.now()))
                json(200, count)
            }
            else -> notFound(call)
        }
    }

    private fun comments(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val meId = me["id"] as String
        return when {
            s == listOf("comments", "counts") -> json(200, call.queryAll("ids").associateWith { id ->
                mapOf("totalElements" to commentCount(id))
            })
            s.size == 1 && call.method == "GET" -> paged(call, state.comments.filter {
                it["targetId"] == call.query("targetId") && it["deleted"] != true
            }.map { it + mapOf("author" to state.user(it["authorId"] as String?)?.let(state::publicUser)) })
            s.size == 1 && call.method == "POST" -> {
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                // a comment on a blog article the server no longer has is refused
                if (body["targetType"] == "blog-article" && state.list("blog-articles").none { it["id"] == body["targetId"] }) return notFound(call)
                val comment = mutableMapOf<String, Any?>(
                    "id" to state.newId("cm"), "authorId" to meId, "targetId" to body["targetId"], "targetType" to body["targetType"],
                    "message" to body["message"], "created" to state.now(), "deleted" to false,
                )
                state.comments += comment
                webSocket.publishToTarget("/topic/comment", body["targetId"] as String?, "commentCreated", withAuthor(comment))
                json(201, comment)
            }
            s.size == 2 && call.method == "PUT" -> {
                val comment = state.comments.firstOrNull { it["id"] == s[1] && it["deleted"] != true } ?: return notFound(call)
                if (comment["authorId"] != meId) return json(403, mapOf("errorStatus" to "FORBIDDEN"))
                val body = state.parse(call.bodyText) as? Map<String, Any?> ?: emptyMap()
                comment["message"] = body["message"]
                comment["modified"] = state.now()
                webSocket.publishToTarget("/topic/comment", comment["targetId"] as String?, "commentUpdated", withAuthor(comment))
                json(200, withAuthor(comment))
            }
            s.size == 2 && call.method == "DELETE" -> {
                val comment = state.comments.firstOrNull { it["id"] == s[1] } ?: return notFound(call)
                comment["deleted"] = true
                webSocket.publishToTarget("/topic/comment", comment["targetId"] as String?, "commentDeleted", s[1])
                json(200, emptyMap<String, Any?>())
            }
            else -> notFound(call)
        }
    }

    /** The comments on [targetId] that are not deleted. */
    private fun commentCount(targetId: Any?) = state.comments.count { it["targetId"] == targetId && it["deleted"] != true }

    private fun withAuthor(comment: Map<String, Any?>) = comment + mapOf("author" to state.user(comment["authorId"] as String?)?.let(state::publicUser))

    /** The news: blog articles of all senders (or of `senderId`, of `appId`) with their author, sender and like/comment counts. */
    private fun blogArticles(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val senderId = call.query("senderId")
        return paged(call, state.list("blog-articles").filter { (senderId == null || it["senderId"] == senderId) && call.query("appId").let { id -> id == null || it["appId"] == id } }.map { blogArticle(it, me) })
    }

    /** A blog article with its author, sender and like/comment counts. */
    private fun blogArticle(a: Map<String, Any?>, me: MutableMap<String, Any?>): Map<String, Any?> {
        val sender = senderOf(a)
        return a + mapOf(
            "author" to state.user(a["authorId"] as String?)?.let { state.publicUser(it) + mapOf("typeName" to "user") },
            "senderName" to sender?.get("displayName"), "senderType" to typeOf(a["senderId"] as String? ?: ""),
            "likeCount" to likeCount("blog-article", a["id"] as String, me["id"] as String),
            "commentCount" to commentCount(a["id"]),
            "subscriptionToken" to webSocket.tokenFor(a["id"] as String),
        )
    }

    // --- pages, search, generic lists ---

    /** Members of a community, join (open: APPROVED, else REQUESTED), leave (409 for the last admin), decline an invitation. */
    private fun communityMembership(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val s = call.segments
        val community = state.list("communities").firstOrNull { it["id"] == s[1] || it["slug"] == s[1] } ?: return notFound(call)
        @Suppress("UNCHECKED_CAST")
        val members = community.getOrPut("members") { mutableListOf<MutableMap<String, Any?>>() } as MutableList<MutableMap<String, Any?>>
        val meId = me["id"] as String
        return when {
            s[2] == "members" && call.method == "GET" -> json(200, members.map { m ->
                state.user(m["id"] as String)?.let { state.publicUser(it) + mapOf("role" to m["role"]) } ?: m
            })
            s[2] == "members" && call.method == "POST" -> {
                val status = if (community["visibility"] == "PRIVATE" || community["visibility"] == "CLOSED") "REQUESTED" else "APPROVED"
                members.removeAll { it["id"] == meId }
                members += mutableMapOf<String, Any?>("id" to meId, "role" to "MEMBER", "status" to status)
                community["membershipStatus"] = status
                json(200, community)
            }
            s[2] == "members" && call.method == "DELETE" -> {
                val admins = members.filter { it["role"] == "ADMIN" }
                if (admins.size == 1 && admins[0]["id"] == meId) json(409, mapOf("errorStatus" to "CONFLICT"))
                else { members.removeAll { it["id"] == meId }; community["membershipStatus"] = "NONE"; json(200, emptyMap<String, Any?>()) }
            }
            s[2] == "invitations" && s.getOrNull(3) == "decline" -> {
                members.removeAll { it["id"] == meId }
                community["membershipStatus"] = "NONE"
                json(200, emptyMap<String, Any?>())
            }
            else -> notFound(call)
        }
    }

    /** A communities list tab: ALL, JOINED (my approved memberships) or INVITATIONS (mine invited), each with my status. */
    private fun communityTab(call: Call, me: MutableMap<String, Any?>): MockResponse {
        val mine = state.list("communities").map { c ->
            c + mapOf("membershipStatus" to ((c["members"] as? List<*>).orEmpty().map { it as Map<*, *> }.firstOrNull { it["id"] == me["id"] }?.get("status") ?: "NONE"))
        }
        val status = mapOf("JOINED" to "APPROVED", "INVITATIONS" to "INVITED")[call.query("localType")]
        val categories = call.queryAll("categories").toSet() // the search's chosen filters
        return paged(call, mine.filter { (status == null || it["membershipStatus"] == status) &&
            (categories.isEmpty() || (it["categories"] as? List<*>).orEmpty().any { c -> ((c as? Map<*, *>)?.get("id") ?: c) in categories }) })
    }

    private fun listOrItem(call: Call, collection: String): MockResponse {
        val s = call.segments
        val all = state.list(collection)
        if (s.size >= 2) return item(collection, s[1])
        val term = call.query("term")?.lowercase()
        val categories = call.queryAll("categories").toSet()
        return paged(call, all.filter { item ->
            (term.isNullOrBlank() || item.values.any { it is String && it.lowercase().contains(term) }) &&
                (categories.isEmpty() || (item["categories"] as? List<*>).orEmpty().any { it in categories })
        })
    }

    /** The rows of a latest-wiki-articles widget: the `size` newest wiki articles, each with its sender's name. */
    private fun latestWikiArticles(call: Call): MockResponse =
        json(200, state.list("wiki-articles").sortedByDescending { (it["modified"] as? Number)?.toLong() ?: 0L }.take(call.int("size", 5)).map { withSenderName(withWikiUrl(it)) })

    /** A wiki article with its web address: …/(pages|workspaces)/<sender slug>/apps/wiki/<app slug>/list/view/<id>. */
    private fun withWikiUrl(a: Map<String, Any?>): Map<String, Any?> {
        val senders = if (typeOf(a["senderId"] as String? ?: "") == "page") "pages" else "workspaces"
        val app = state.list("apps").firstOrNull { it["id"] == a["appId"] }
        return a + mapOf("url" to "https://$domain/$senders/${senderOf(a)?.get("slug")}/apps/wiki/${app?.get("slug")}/list/view/${a["id"]}")
    }

    /** A widget row with the name of its sender (a page or community). */
    private fun withSenderName(a: Map<String, Any?>) = a + mapOf("senderName" to senderOf(a)?.get("displayName"))

    /** The page or community an item ([senderId]) belongs to. */
    private fun senderOf(item: Map<String, Any?>) = (state.list("pages") + state.list("communities")).firstOrNull { it["id"] == item["senderId"] }

    /** The rows of a suggested-articles widget: the blog articles the user neither wrote nor liked, each with its sender's name. */
    private fun suggestedBlogArticles(call: Call, me: MutableMap<String, Any?>): MockResponse =
        json(200, state.list("blog-articles").filter { a -> a["authorId"] != me["id"] && state.likes.none { it["targetId"] == a["id"] && it["userId"] == me["id"] } }
            .take(call.int("size", 5)).map(::withSenderName))

    /** The rows of a latest-files widget: the newest files of the sender, with its file library (no files without one). */
    private fun latestFiles(call: Call): MockResponse {
        val app = state.list("apps").firstOrNull { it["senderId"] == call.query("senderId") && it["key"] == "file-library" }
        val files = state.list("documents").filter { app != null && it["folder"] != true && it["senderId"] == app["senderId"] }
            .sortedByDescending { (it["modified"] as? Number)?.toLong() ?: 0L }.take(call.int("size", 5))
        return json(200, mapOf("appId" to app?.get("id"), "app" to app, "files" to files))
    }

    /** A poll answer chosen ([add]) or withdrawn: the option's count and selection change; the poll as it now is. */
    @Suppress("UNCHECKED_CAST")
    private fun pollVote(widgetId: String, optionId: String, add: Boolean): MockResponse {
        val widget = state.list("widgets").firstOrNull { it["id"] == widgetId } ?: return json(404, mapOf("errorStatus" to "NOT_FOUND"))
        val settings = (widget["settings"] as Map<String, Any?>).toMutableMap()
        settings["options"] = (settings["options"] as List<Map<String, Any?>>).map { o ->
            if (o["id"] != optionId || o["selected"] == add) o
            else o + mapOf("selected" to add, "count" to (o["count"] as Number).toInt() + if (add) 1 else -1)
        }
        widget["settings"] = settings
        return json(200, widget)
    }

    private fun item(collection: String, id: String): MockResponse =
        state.list(collection).firstOrNull { it["id"] == id || it["slug"] == id }?.let { json(200, it) }
            ?: json(404, mapOf("errorStatus" to "NOT_FOUND"))

    private fun search(call: Call): MockResponse {
        val s = call.segments
        if (s.size == 3 && s[1] == "filters") return json(200, (state.obj("searchFilters")[s[2]] as? List<*>).orEmpty())
        val term = (call.query("term") ?: "").lowercase()
        fun hits(collection: String) = state.list(collection).filter { item ->
            item.values.any { it is String && it.lowercase().contains(term) }
        }
        fun entity(item: Map<String, Any?>, sender: Map<String, Any?>?) = mapOf(
            "id" to item["id"], "displayName" to (item["displayName"] ?: item["title"] ?: item["name"]),
            "excerpt" to (item["description"] ?: item["teaserText"] ?: item["text"] ?: ""), "modified" to item["modified"],
            "sender" to (sender ?: mapOf("id" to item["id"], "displayName" to (item["displayName"] ?: item["title"]))),
            "target" to mapOf("name" to "item", "params" to mapOf("appId" to item["appId"], "senderId" to item["senderId"], "parentId" to item["parentId"])),
        )
        val groups = mapOf(
            "user" to hits("users").map { entity(state.publicUser(it), null) },
            "page" to hits("pages").map { entity(it, null) },
            "workspace" to hits("communities").map { entity(it, null) },
            "file" to hits("documents").filter { it["folder"] != true }.map { entity(it, senderOf(it)) },
            "blog-article" to hits("blog-articles").map { entity(it, senderOf(it)) },
            "wiki-article" to hits("wiki-articles").map { entity(it, senderOf(it)) },
        )
        return json(200, mapOf(
            "aggregations" to mapOf("type" to groups.filterValues { it.isNotEmpty() }.map { mapOf("key" to it.key, "count" to it.value.size) }),
            "groups" to groups,
        ))
    }

    private fun notFound(call: Call) = json(404, mapOf("errorStatus" to "NOT_FOUND", "errorMessage" to "${call.method} ${call.url.encodedPath}"))

    private fun json(code: Int, body: Any?, base: MockResponse = MockResponse()): MockResponse =
        base.setResponseCode(code).setHeader("Content-Type", "application/json").setBody(state.toJson(body))

    companion object {
        const val SESSION_COOKIE = "COYOSESSION"
        const val TRUST_STORE_PASSWORD = "stub-server"
        private val API_CONTEXTS = setOf("api", "web")

        /** The seed file: stubs/data/seed.json from the working directory, else from the class path. */
        @JvmStatic
        fun defaultSeed(): String {
            val file = File("stubs/data/seed.json")
            if (file.exists()) return file.readText()
            return StubServer::class.java.getResourceAsStream("/stubs/seed.json")?.bufferedReader()?.readText()
                ?: error("seed file stubs/data/seed.json not found (run from the repository root)")
        }

        /** `StubServer [port] [seed.json]`: serves until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 8443
            val seed = args.getOrNull(1)?.let { File(it).readText() } ?: defaultSeed()
            val server = StubServer(seed).start(port)
            val pem = File("target/stub-server.pem").apply { parentFile.mkdirs(); writeText(server.certificate.certificatePem()) }
            println("Stub server on https://${server.domain}/ (domain setting: ${server.domain})")
            println("Certificate (trust it in the client JVM): ${pem.absolutePath}")
            println("Users: " + server.state.users.joinToString { "${it["username"]}/${it["password"]}" })
            Runtime.getRuntime().addShutdownHook(Thread { server.close() })
            Thread.currentThread().join()
        }
    }
}
