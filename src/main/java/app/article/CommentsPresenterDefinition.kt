/*
 * Koin factory for CommentsPresenter.
 */
package app.article

import app.channel.ui.CommentsPresenter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommentsPresenterDefinition : (Scope, ParametersHolder) -> CommentsPresenter  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommentsPresenter {
        // The scope's CommentsFragment fills the second and fifth arguments, and the other three
        // are resolved by type.
        return CommentsPresenter(
            scope.get(), scope.get<CommentsFragment>(), scope.get(), scope.get(), scope.get<CommentsFragment>()
        )
    }
}
