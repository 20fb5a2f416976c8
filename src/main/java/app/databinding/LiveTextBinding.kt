package app.databinding

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

/**
 * Base of the plain view bindings whose texts come from LiveData (the layouts' binding variables): each text
 * variable shows its LiveData's current value in its view, and follows it while lifecycleOwner is active.
 */
abstract class LiveTextBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            observed.values.forEach { (data, observer) ->
                data.removeObserver(observer)
                value?.let { data.observe(it, observer) }
            }
        }

    private val observed = mutableMapOf<TextView, Pair<LiveData<String>, Observer<String>>>()

    /** Shows [text] in [view], replacing the LiveData the view followed before. */
    protected fun bindText(view: TextView, text: LiveData<String>?) {
        observed.remove(view)?.let { (data, observer) -> data.removeObserver(observer) }
        view.text = text?.value
        if (text == null) return
        val observer = Observer<String> { view.text = it }
        observed[view] = text to observer
        lifecycleOwner?.let { text.observe(it, observer) }
    }

    /** Applies the current values now. */
    fun executePendingBindings() {
        observed.forEach { (view, pair) -> view.text = pair.first.value }
    }
}
