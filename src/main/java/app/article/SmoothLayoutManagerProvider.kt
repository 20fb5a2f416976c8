/*
 * Supplies a SmootherScrollingLinearLayoutManager wherever a LinearLayoutManager is requested,
 * built with the injected fragment's context, which must be attached.
 */
package app.article

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.definition.Definition

val smoothLayoutManagerProvider: Definition<LinearLayoutManager> = {
    SmootherScrollingLinearLayoutManager(get<Fragment>().requireContext())
}
