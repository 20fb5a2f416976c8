package app.util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object RxUtils {
    /** Keeps [disposable] in [composite], so it ends when the composite is cleared. */
    @JvmStatic
    fun addTo(composite: CompositeDisposable, disposable: Disposable): Disposable = disposable.also { composite.add(it) }
}
