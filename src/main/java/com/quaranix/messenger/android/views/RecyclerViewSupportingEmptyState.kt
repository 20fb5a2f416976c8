/*
 * Keeps three views in step: the list, an optional empty view and an optional progress bar.
 * updateViews recomputes all their visibilities after every setter call and after every adapter
 * change the observer hears of.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that shows an empty view instead of itself while its adapter has no items, and a
 * progress bar while it is in the LOADING state.
 */
class RecyclerViewSupportingEmptyState @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    enum class State { LOADING, LOADED }

    var emptyView: View? = null
        /**
         * Renamed on the JVM so this setter does not clash with setEmptyView(View?) below.
         */
        @JvmName("assignEmptyView") set(value) {
            field = value
            updateViews()
        }

    private var progressBar: View? = null
    private var state = State.LOADED

    /**
     * Only full changes, inserts and removals are observed; range changes and moves leave the
     * views as they are.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = onDataChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onDataChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onDataChanged()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
    }

    fun setProgressBar(view: View?) {
        progressBar = view
        updateViews()
    }

    fun setStateView(newState: State) {
        state = newState
        updateViews()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistered before the swap, while this.adapter is still the old one, so the old
        // adapter can no longer flip the views.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        updateViews()
    }

    /** New data ends the loading state. */
    private fun onDataChanged() {
        state = State.LOADED
        updateViews()
    }

    private fun updateViews() {
        val loading = state == State.LOADING
        // A null adapter counts as empty.
        val empty = (adapter?.itemCount ?: 0) == 0
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
        emptyView?.visibility = if (!loading && empty) View.VISIBLE else View.GONE
        // The list hides only when an empty view takes its place. Loaded and empty with no empty
        // view keeps the list visible.
        visibility = if (!loading && empty && emptyView != null) View.GONE else View.VISIBLE
    }
}
