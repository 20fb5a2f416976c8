// Stands in for androidx.recyclerview:recyclerview-selection's Selection (not served on Maven Central):
// the set of selected keys, iterable, with only the members the app calls.
package androidx.recyclerview.selection

open class Selection<K> internal constructor(internal val keys: MutableSet<K> = LinkedHashSet()) : Iterable<K> {
    override fun iterator(): Iterator<K> = keys.iterator()
    fun contains(key: K): Boolean = keys.contains(key)
    fun size(): Int = keys.size
    fun isEmpty(): Boolean = keys.isEmpty()
}
