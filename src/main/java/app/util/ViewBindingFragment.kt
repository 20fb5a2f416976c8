package app.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.hoc081098.viewbindingdelegate.impl.FragmentViewBindingDelegate
import com.hoc081098.viewbindingdelegate.viewBinding

/**
 * `val binding by viewBindingFragment(XBinding::bind)`: the binding of the fragment's view, made
 * on first use after onCreateView and released with the view.
 */
fun <T : ViewBinding> Fragment.viewBindingFragment(bind: (View) -> T): FragmentViewBindingDelegate<T> = viewBinding(bind)
