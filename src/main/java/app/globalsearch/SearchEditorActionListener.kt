package app.globalsearch

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.FragmentGlobalSearchBinding
import chat.view.ViewUtils
import kotlinx.coroutines.launch

class SearchEditorActionListener(
    val binding: FragmentGlobalSearchBinding,
    val fragment: GlobalSearchFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the search IME action is consumed. Other actions return false so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.searchTypeChipsGroup.removeAllViews()
            with(fragment.viewModel) {
                val keyword = binding.searchField.text.toString()
                searchQuery.value = keyword
                launch {
                    // The grouped search replaces the previous results (and their chips) once it
                    // emits, so stale entries never mix with new ones.
                    submitSearch(keyword)
                }
            }
            ViewUtils.hideKeyboard(binding.searchToolbar)
            return true
        }
        return false
    }
}
