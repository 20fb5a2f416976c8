package app.globalsearch

import android.view.View
import androidx.fragment.app.FragmentManager
import app.db.adapters.ActionFunction
import app.globalsearch.model.SearchGroup
import app.repository.Resource
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * The type chips of the global search: a tapped chip stays checked, so one type is always chosen, and the results
 * narrow to its type. The chips are "everything" (all groups), then the last search's group types in chip order.
 */
object ChipClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val chip = v as? Chip ?: return
        chip.isChecked = true
        val chips = chip.parent as? ChipGroup ?: return
        val fragment = FragmentManager.findFragment<GlobalSearchFragment>(chip)
        val groups = fragment.viewModel.searchGrouped.value?.data.orEmpty().filterIsInstance<SearchGroup>()
        val type = groups.map { it.searchGroupType }.sortedWith(ChipOrderComparator()).getOrNull(chips.indexOfChild(chip) - 1)
        val shown = Resource.SuccessResult(groups.filter { type == null || it.searchGroupType == type })
        ListStateObserver(fragment, 1).onChanged(ActionFunction(fragment.viewModel).apply(shown))
    }
}
