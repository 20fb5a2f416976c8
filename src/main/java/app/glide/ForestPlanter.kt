/*
 * Plants a tree into Timber: rejects null and Timber.c itself, then, under a lock on Timber.a,
 * appends it and refreshes Timber.b as an array.
 */
package app.glide

import app.startup.Planter
import timber.log.Timber
import java.util.Objects

class ForestPlanter(
    val tree: Timber.Tree
) : Planter {

    override fun plant() {
        Objects.requireNonNull(tree, "tree == null")
        require(tree !== Timber.c) { "Cannot plant Timber into itself." }

        synchronized(Timber.a) {
            Timber.a.add(tree)
            Timber.b = Timber.a.toTypedArray()
        }
    }
}
