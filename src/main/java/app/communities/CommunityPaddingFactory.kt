/*
 * Builds the list padding spec for Koin from 16 dp, converted to whole pixels, and a true flag;
 * the parameters are ignored.
 */
package app.communities

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityPaddingSpec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityPaddingFactory : (Scope, ParametersHolder) -> CommunityPaddingSpec {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommunityPaddingSpec {
        return CommunityPaddingSpec(16.dpToPixelsInt(), true)
    }
}
