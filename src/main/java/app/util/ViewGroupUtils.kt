package app.util

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** Helpers for the parents that list rows are inflated into. */
object ViewGroupUtils {

    /** The lifecycle owner of the view tree the parent belongs to, or null outside a lifecycle. */
    @JvmStatic
    fun findLifecycleOwner(parent: ViewGroup): LifecycleOwner? = parent.findViewTreeLifecycleOwner()
}
