/*
 * Creates a SmootherScrollingLinearLayoutManager with the NewsFragment's context from the scope;
 * requireContext throws IllegalStateException when the fragment is not attached, so resolve this
 * only while it is attached.
 */
package app.di

import app.article.NewsFragment
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SmoothScrollLayoutManagerFactory :
    Function2<Scope, ParametersHolder, SmootherScrollingLinearLayoutManager> {
    override fun invoke(scope2: Scope, it: ParametersHolder): SmootherScrollingLinearLayoutManager {
        return SmootherScrollingLinearLayoutManager(
            scope2.get<NewsFragment>().requireContext()
        )
    }
}
