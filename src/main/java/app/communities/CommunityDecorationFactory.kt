/*
 * Builds the list decoration spec for Koin from 8 dp and 16 dp, converted to whole pixels, and a
 * false flag; the parameters are ignored.
 */
package app.communities

import app.async.dpToPixelsInt
import app.ui.decoration.CommunityDecorationSpec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommunityDecorationFactory : (Scope, ParametersHolder) -> CommunityDecorationSpec {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CommunityDecorationSpec {
        return CommunityDecorationSpec(8.dpToPixelsInt(), 16.dpToPixelsInt(), false)
    }
}
