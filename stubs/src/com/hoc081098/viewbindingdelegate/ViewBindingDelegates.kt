// Stands in for the extension functions of com.hoc081098.viewbindingdelegate (ViewBindingDelegate, not served on
// Maven Central): `val binding by viewBinding(XBinding::bind)` in a Fragment or an Activity.
@file:JvmName("ViewBindingDelegates")
package com.hoc081098.viewbindingdelegate

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.hoc081098.viewbindingdelegate.impl.ActivityViewBindingDelegate
import com.hoc081098.viewbindingdelegate.impl.FragmentViewBindingDelegate

fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onDestroyView: ((T) -> Unit)? = null
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, bind, null, onDestroyView)

fun <T : ViewBinding> Activity.viewBinding(bind: (View) -> T): ActivityViewBindingDelegate<T> =
    ActivityViewBindingDelegate(bind, null)
