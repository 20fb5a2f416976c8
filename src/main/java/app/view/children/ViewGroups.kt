/*
 * Exposes a ViewGroup's children as a lazy sequence, and each iteration starts a fresh
 * ViewChildIterator.
 */
package app.view.children

import android.view.View
import android.view.ViewGroup

fun ViewGroup.childViews(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            return ViewChildIterator(this@childViews)
        }
    }
}
