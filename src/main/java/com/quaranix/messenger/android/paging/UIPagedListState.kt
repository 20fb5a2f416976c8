package com.quaranix.messenger.android.paging

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** What a paged list screen shows: loading text, empty text or the list. */
enum class UIPagedListState { LOADING, EMPTY, FILLED }

/** Holds a [UIPagedListState]; every assignment runs the matching show function. */
class UIPagedListStateDelegate(
    private val showLoading: () -> Unit,
    private val showEmpty: () -> Unit,
    private val showFilled: () -> Unit,
    private var state: UIPagedListState = UIPagedListState.LOADING
) : ReadWriteProperty<Any?, UIPagedListState> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): UIPagedListState = state

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: UIPagedListState) {
        state = value
        when (value) {
            UIPagedListState.LOADING -> showLoading()
            UIPagedListState.EMPTY -> showEmpty()
            UIPagedListState.FILLED -> showFilled()
        }
    }
}
