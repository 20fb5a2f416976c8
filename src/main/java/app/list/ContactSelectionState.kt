/*
 * Changes the list it is given in place; adds of items already there, removes of absent ones and
 * clears of an empty list emit nothing, so each emission is a real change.
 */
package app.list

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import selection.SelectionChange

/**
 * The items chosen in a picker, in the order they were chosen. Every change is told on [changes]
 * and the whole selection on [selection].
 */
class ContactSelectionState<T : Any>(private val items: MutableList<T>) {

    private val changeSubject = PublishSubject.create<SelectionChange>()
    /**
     * A new subscriber to selection gets the current list at once, while changes only carries
     * later changes.
     */
    private val selectionSubject = BehaviorSubject.createDefault<List<T>>(items.toList())

    val changes: Observable<SelectionChange> get() = changeSubject
    val selection: Observable<List<T>> get() = selectionSubject

    val selected: List<T> get() = items.toList()

    fun isSelected(item: T): Boolean = items.contains(item)

    fun add(item: T) {
        if (items.contains(item)) return
        items.add(item)
        publish(SelectionChange.Added(item))
    }

    fun remove(item: T) {
        if (!items.remove(item)) return
        publish(SelectionChange.Removed(item))
    }

    fun toggle(item: T) = if (isSelected(item)) remove(item) else add(item)

    fun clear() {
        if (items.isEmpty()) return
        items.clear()
        publish(SelectionChange.Cleared)
    }

    private fun publish(change: SelectionChange) {
        // The copy goes out before the change, so a changes observer already sees the new
        // selection.
        selectionSubject.onNext(items.toList())
        changeSubject.onNext(change)
    }
}
