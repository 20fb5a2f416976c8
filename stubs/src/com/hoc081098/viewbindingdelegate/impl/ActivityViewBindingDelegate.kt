// Stands in for com.hoc081098.viewbindingdelegate.impl.ActivityViewBindingDelegate (ViewBindingDelegate, not served on
// Maven Central): binds the activity's content view (the first child of android.R.id.content) on first read.
package com.hoc081098.viewbindingdelegate.impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewBinding>(
    private val viewBindingBind: ((View) -> T)?,
    private val viewBindingClazz: Class<T>?
) : ReadOnlyProperty<Activity, T> {

    private var binding: T? = null

    init {
        require(viewBindingBind != null || viewBindingClazz != null) { "Both viewBindingBind and viewBindingClazz are null" }
    }

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        binding?.let { return it }
        val view = thisRef.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("Activity ${thisRef.javaClass.simpleName} has no content view yet")
        @Suppress("UNCHECKED_CAST")
        val bound = viewBindingBind?.invoke(view)
            ?: viewBindingClazz!!.getMethod("bind", View::class.java).invoke(null, view) as T
        binding = bound
        return bound
    }
}
