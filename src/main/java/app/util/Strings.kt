package app.util

/** Message text joined with a number, as the Java callers build their error messages. */
object Strings {
    @JvmStatic
    fun concat(text: String, value: Long): String = text + value
}
