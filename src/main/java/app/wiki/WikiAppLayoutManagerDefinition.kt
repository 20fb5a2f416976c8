/*
 * Builds the wiki list's layout manager from the owning WikiAppFragment's context.
 */
package app.wiki

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.definition.Definition

val WikiAppLayoutManagerDefinition: Definition<LinearLayoutManager> =
    lambda@{

        // requireContext throws if the fragment is not attached, so resolve this only while it is.
        return@lambda SmootherScrollingLinearLayoutManager(get<WikiAppFragment>().requireContext())
    }
