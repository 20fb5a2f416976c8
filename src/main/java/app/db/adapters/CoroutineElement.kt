package app.db.adapters

import kotlin.coroutines.CoroutineContext

/** Stateless coroutine context element, found in a context through [Key]. */
class CoroutineElement : CoroutineContext.Element {

    /**
     * All instances share one Key, so a context holds at most one CoroutineElement.
     */
    override val key: CoroutineContext.Key<CoroutineElement>
        get() = Key

    companion object Key : CoroutineContext.Key<CoroutineElement>
}
