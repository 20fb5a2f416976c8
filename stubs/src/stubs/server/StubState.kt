package stubs.server

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The stub backend's data, held in memory and loaded from the seed file (stubs/data/seed.json).
 * Records are plain JSON objects (MutableMap); all access goes through the server's lock.
 */
class StubState(seedJson: String) {

    val moshi: Moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )
    private val anyAdapter = moshi.adapter(Any::class.java)

    /** Its record lists are copy-on-write: tests iterate them while the server's threads add to them. */
    private val seed: MutableMap<String, Any?> = (deepCopy(mapAdapter.fromJson(seedJson)!!) as MutableMap<String, Any?>)
        .apply { replaceAll { _, v -> if (v is List<*>) CopyOnWriteArrayList(v) else v } }

    /** Ever-growing counter for updatedId values and generated ids. */
    private val sequence = AtomicLong(1000)
    private val clock = AtomicLong(System.currentTimeMillis() - 3_600_000L)

    fun nextSequence(): Long = sequence.incrementAndGet()
    fun now(): Long = clock.addAndGet(1000L)

    val tenant: String get() = seed["tenant"] as String? ?: "tenant"

    fun obj(key: String): MutableMap<String, Any?> = (seed[key] as? MutableMap<String, Any?>) ?: mutableMapOf()
    fun list(key: String): MutableList<MutableMap<String, Any?>> =
        (seed.getOrPut(key) { CopyOnWriteArrayList<Any?>() } as MutableList<MutableMap<String, Any?>>)

    val users get() = list("users")
    val channels get() = list("channels")
    val messages get() = list("messages")
    val timeline get() = list("timeline")
    val subscriptions get() = list("subscriptions")
    val likes get() = list("likes")
    val comments get() = list("comments")
    val devices get() = list("devices")
    val uploads get() = list("uploads")

    /** access token -> (user id, expiry millis) */
    val accessTokens = mutableMapOf<String, Pair<String, Long>>()
    /** refresh token -> user id */
    val refreshTokens = mutableMapOf<String, String>()
    /** COYOSESSION cookie value -> user id (null until login) */
    val sessions = mutableMapOf<String, String?>()
    /** COYOSESSION cookie value -> csrf token */
    val csrfTokens = mutableMapOf<String, String>()
    /** read marks: channel id -> (user id -> message id) */
    val readMarks = mutableMapOf<String, MutableMap<String, String>>()

    var accessTokenLifetimeMillis = 3_600_000L

    init {
        // give seeded records the fields a server fills in
        for (c in channels) c.putIfAbsent("created", now())
        for (m in messages) {
            m.putIfAbsent("created", now())
            m["updated"] = m["created"]
            m["updatedId"] = nextSequence()
            m.putIfAbsent("attachments", mutableListOf<Any?>())
            m.putIfAbsent("deleted", false)
        }
        for (c in channels) {
            c.putIfAbsent("created", now())
            val last = messages.filter { it["channelId"] == c["id"] }.maxByOrNull { it["updatedId"] as Long }
            c["updated"] = last?.get("updated") ?: c["created"]
            c["updatedId"] = nextSequence()
        }
        for (t in timeline) {
            t.putIfAbsent("created", now())
            t.putIfAbsent("modified", t["created"])
        }
        for (u in users) {
            u.putIfAbsent("revision", 1L)
        }
    }

    fun toJson(value: Any?): String = anyAdapter.toJson(value)

    fun parse(json: String): Any? = if (json.isBlank()) null else deepCopy(anyAdapter.fromJson(json))

    fun user(id: String?): MutableMap<String, Any?>? = users.firstOrNull { it["id"] == id }

    fun userByName(name: String?): MutableMap<String, Any?>? =
        users.firstOrNull { it["username"] == name || it["email"] == name || it["slug"] == name }

    /** A user as the API sends it: no password or login name. */
    fun publicUser(u: Map<String, Any?>): Map<String, Any?> = u.filterKeys { it != "password" && it != "username" }

    // --- tokens ---

    fun issueTokens(userId: String): Map<String, Any?> {
        val access = jwt(userId, System.currentTimeMillis() + accessTokenLifetimeMillis)
        val refresh = jwt(userId, System.currentTimeMillis() + 30L * 86_400_000L)
        accessTokens[access] = userId to System.currentTimeMillis() + accessTokenLifetimeMillis
        refreshTokens[refresh] = userId
        return mapOf(
            "access_token" to access,
            "refresh_token" to refresh,
            "token_type" to "bearer",
            "expires_in" to accessTokenLifetimeMillis / 1000
        )
    }

    /** A JWT-shaped token (the app reads the `exp` claim of the refresh token; the signature is a nonce). */
    fun jwt(userId: String, expiresAtMillis: Long): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString(
            toJson(mapOf("sub" to userId, "exp" to expiresAtMillis / 1000, "jti" to UUID.randomUUID().toString())).toByteArray()
        )
        return "$header.$payload.${UUID.randomUUID().toString().replace("-", "")}"
    }

    /** User of a bearer token, or null when unknown or expired. */
    fun userOfAccessToken(token: String): String? {
        val (userId, expiry) = accessTokens[token] ?: return null
        return if (expiry > System.currentTimeMillis()) userId else null
    }

    fun expireAccessTokens() {
        accessTokens.replaceAll { _, v -> v.first to 0L }
    }

    // --- channels and messages ---

    fun channelsOf(userId: String) = channels.filter { (it["members"] as? List<*>)?.contains(userId) == true && it["deleted"] != true }

    fun channelJson(c: Map<String, Any?>): Map<String, Any?> {
        val last = messages.filter { it["channelId"] == c["id"] }.maxByOrNull { it["updatedId"] as Long }
        return c.filterKeys { it != "members" } + mapOf(
            "members" to (c["members"] as List<*>).mapNotNull { id ->
                user(id as String)?.let(::publicUser)?.plus("unreadMessageCount" to unreadCount(c["id"] as String, id))
            },
            "lastMessage" to last?.let { messageJson(it) }
        )
    }

    /** The messages of others in [channelId] after [member]'s read marker (all of them without a marker). */
    fun unreadCount(channelId: String, member: String): Int {
        val mark = readMarks[channelId]?.get(member)
        val inChannel = messages.filter { it["channelId"] == channelId }.sortedBy { it["updatedId"] as Long }
        return (if (mark == null) inChannel else inChannel.dropWhile { it["id"] != mark }.drop(1)).count { it["authorId"] != member }
    }

    fun messageJson(m: Map<String, Any?>): Map<String, Any?> =
        m + mapOf("contactResponse" to user(m["authorId"] as String?)?.let(::publicUser))

    fun newId(prefix: String) = "$prefix-${nextSequence()}"

    companion object {
        /** Turns Moshi's read-only maps and lists into mutable ones, whole numbers into Long. */
        fun deepCopy(value: Any?): Any? = when (value) {
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to deepCopy(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { deepCopy(it) }
            is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
            else -> value
        }
    }
}
