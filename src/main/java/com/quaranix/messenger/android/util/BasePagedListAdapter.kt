package com.quaranix.messenger.android.util

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Semaphore

/**
 * Paged list adapter whose rows start work on click: one click at a time, so a double tap does not
 * open a screen twice.
 */
abstract class BasePagedListAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    lifecycleOwner: LifecycleOwner
) : OwnedPagedListAdapter<T, VH>(diffCallback, lifecycleOwner) {

    /** Held while a click's work runs; released when it returns (or, for long clicks, when its result arrives). */
    @JvmField
    val clickGuard = Semaphore(1)

    val clickLock: Semaphore get() = clickGuard

    /** The channel list's name for [bindClickListener]. */
    fun bindClickAction(holder: VH, action: () -> Unit) = bindClickListener(holder, action)

    fun bindClickListener(holder: VH, action: () -> Unit) {
        holder.itemView.setOnClickListener {
            if (clickGuard.tryAcquire()) {
                try {
                    action()
                } finally {
                    clickGuard.release()
                }
            }
        }
    }
}
