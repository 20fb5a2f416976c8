package app.observer

import android.view.View
import app.databinding.FragmentGlobalSearchBinding
import app.globalsearch.GlobalSearchFragment
import chat.view.ViewUtils

/**
 * One click listener class that serves several screens (R8 merged them); the constructor fixes the
 * kind. Kind 0: the global search toolbar's navigation icon hides the keyboard and closes the screen.
 * Other screens add their constructor and branch here.
 */
class ItemClickListener private constructor(
    private val kind: Int,
    private val owner: Any,
    private val argument: Any?
) : View.OnClickListener {

    constructor(fragment: GlobalSearchFragment, binding: FragmentGlobalSearchBinding) : this(0, fragment, binding)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as GlobalSearchFragment
                val binding = argument as FragmentGlobalSearchBinding
                ViewUtils.hideKeyboard(binding.searchField)
                fragment.activity?.onBackPressed()
            }
        }
    }
}
