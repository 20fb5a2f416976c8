package app.util

/** Lets at most [permitsPerSecond] actions through in any one second; the others are refused. */
class RateLimiter(private val permitsPerSecond: Int) {

    private val granted = ArrayDeque<Long>()

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        while (granted.isNotEmpty() && now - granted.first() >= 1000) granted.removeFirst()
        if (granted.size >= permitsPerSecond) return false
        granted.addLast(now)
        return true
    }
}
