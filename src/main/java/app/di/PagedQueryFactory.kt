package app.di

import decoration.SpacingItemDecoration
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.DimensionUtils

object PagedQueryFactory : (Scope, DefinitionParameters) -> SpacingItemDecoration {
    /**
     * The spacing is computed once, with the application context, when the decoration is created.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): SpacingItemDecoration {
        return SpacingItemDecoration(
            DimensionUtils.dp(scope.androidContext(), 12)
        )
    }
}
