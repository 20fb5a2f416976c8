/*
 * Builds a NewsFeedViewModel for Koin by resolving every constructor argument from the calling
 * scope by type. The dispatcher alone is looked up under the "ApiDispatcher" qualifier, so
 * resolution fails if no definition carries that name.
 */
package app.di

import app.apps.NewsFeedViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ScreenRepositoryFactory : Lambda<NewsFeedViewModel>(2), Function2<Scope, ParametersHolder, NewsFeedViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsFeedViewModel {
        return NewsFeedViewModel(
            api = scope.get(),
            configuration = scope.get(),
            appPreferences = scope.get(),
            like = scope.get(),
            comment = scope.get(),
            commentable = scope.get(),
            coroutineDispatcher = scope.get(named("ApiDispatcher"))
        )
    }

    companion object {
        /**
         * The companion exposes one shared factory object as a static field, so callers do not
         * have to create their own.
         */
        @JvmField
        val INSTANCE = ScreenRepositoryFactory()
    }
}
