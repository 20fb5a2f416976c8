/*
 * Forwards LiveData values into a ContentAppBinding, with index choosing the target: 0 sets the UI
 * model on the binding, and any other index drives the swipe-refresh spinner from a Boolean value.
 */
package app.content

import androidx.lifecycle.Observer
import app.databinding.ContentAppBinding

class BindingObserver : Observer<Any?> {

    val index: Int
    val binding: ContentAppBinding

    override fun onChanged(value: Any?) {
        when (this.index) {
            0 -> {
                this.binding.setModel(value as ContentAppViewModel.ContentAppUIModel)
                return
            }
            else -> {
                this.binding.swipeRefresh.isRefreshing = value as Boolean
                return
            }
        }
    }

    constructor(binding: ContentAppBinding, index: Int) {
        this.binding = binding
        this.index = index
    }
}
