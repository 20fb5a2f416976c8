// Stands in for androidx.recyclerview:recyclerview-selection's SelectionTracker (not served on Maven Central):
// keeps the selected keys and tells observers when a key's state changes; only the members the app calls.
package androidx.recyclerview.selection

open class SelectionTracker<K> {
    abstract class SelectionObserver<K> {
        open fun onItemStateChanged(key: K, selected: Boolean) {}
        open fun onSelectionChanged() {}
    }

    private val selected = Selection<K>()
    private val observers = ArrayList<SelectionObserver<K>>()

    fun addObserver(observer: SelectionObserver<K>) { observers.add(observer) }
    fun getSelection(): Selection<K> = Selection(LinkedHashSet(selected.keys))
    fun hasSelection(): Boolean = !selected.isEmpty()
    fun isSelected(key: K?): Boolean = key != null && selected.contains(key)

    fun select(key: K): Boolean = change(key, true)
    fun deselect(key: K): Boolean = change(key, false)

    fun clearSelection(): Boolean {
        if (selected.isEmpty()) return false
        selected.keys.toList().forEach { change(it, false) }
        return true
    }

    private fun change(key: K, select: Boolean): Boolean {
        val changed = if (select) selected.keys.add(key) else selected.keys.remove(key)
        if (changed) {
            observers.forEach { it.onItemStateChanged(key, select) }
            observers.forEach { it.onSelectionChanged() }
        }
        return changed
    }
}
