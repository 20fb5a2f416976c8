package app.wiki

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Hands the values of one source of [target] on to it. Kind 2 is the stored value (which may be absent: null
 * then does not clear what another source set), any other kind a loaded one.
 */
class SourceObserver<T>(private val target: MediatorLiveData<T>, private val kind: Int) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value == null && kind == 2) return
        target.value = value
    }
}
