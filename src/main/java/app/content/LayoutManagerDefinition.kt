package app.content

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.definition.Definition

/**
 * Dependency injection for [SmootherScrollingLinearLayoutManager]
 */
val LayoutManagerDefinition: Definition<LinearLayoutManager> = {
    val contentAppFragment = get<ContentAppFragment>()
    SmootherScrollingLinearLayoutManager(
        context = contentAppFragment.requireContext(),
    )
}
