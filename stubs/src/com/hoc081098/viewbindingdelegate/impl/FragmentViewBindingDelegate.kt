// Stands in for com.hoc081098.viewbindingdelegate.impl.FragmentViewBindingDelegate (ViewBindingDelegate, not served on
// Maven Central): binds the fragment's view on first read and drops the binding when that view is destroyed.
package com.hoc081098.viewbindingdelegate.impl

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val viewBindingBind: ((View) -> T)?,
    private val viewBindingClazz: Class<T>?,
    private val onDestroyView: ((T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        require(viewBindingBind != null || viewBindingClazz != null) { "Both viewBindingBind and viewBindingClazz are null" }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val view = thisRef.requireView()
        @Suppress("UNCHECKED_CAST")
        val bound = viewBindingBind?.invoke(view)
            ?: viewBindingClazz!!.getMethod("bind", View::class.java).invoke(null, view) as T
        binding = bound
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                binding?.let { onDestroyView?.invoke(it) }
                binding = null
            }
        })
        return bound
    }
}
