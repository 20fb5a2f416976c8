package app.async

/**
 * A map of keys to value collections, safe to read and add to from several threads. Starts with
 * the given pairs (a null map starts empty).
 */
open class AsyncMultimap<K, V>(kvPairs: Map<K, MutableCollection<V>>?) {

    private val map: MutableMap<K, MutableCollection<V>> = LinkedHashMap(kvPairs ?: emptyMap())

    /** The values stored under [key]; empty when none are. */
    @Synchronized
    operator fun get(key: K): List<V> = map[key]?.toList() ?: emptyList()

    /** Adds [value] under [key]. */
    @Synchronized
    fun put(key: K, value: V) {
        map.getOrPut(key) { mutableListOf() }.add(value)
    }
}
