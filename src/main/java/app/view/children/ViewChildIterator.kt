/*
 * Iterates a ViewGroup's children by live index and supports removal.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext() = index < group.childCount

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Steps index back so the next child, which shifts into the removed slot, is not skipped.
        group.removeViewAt(--index)
    }

}
