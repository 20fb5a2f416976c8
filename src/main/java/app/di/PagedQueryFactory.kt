/*
 * Builds the CommunityPaddingSpec, imported as SpacingItemDecoration, with a spacing of 12 passed
 * through DimensionUtils.dp together with the Android context.
 */
package app.di

import app.ui.decoration.CommunityPaddingSpec as SpacingItemDecoration
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import ui.DimensionUtils

object PagedQueryFactory : (Scope, DefinitionParameters) -> SpacingItemDecoration {
    override fun invoke(scope: Scope, params: DefinitionParameters): SpacingItemDecoration {
        return SpacingItemDecoration(
            DimensionUtils.dp(scope.androidContext(), 12)
        )
    }
}
