/*
 * Supplies the list item decoration: a CommunityPaddingSpec built from 16 passed through
 * dpToPixelsInt and the flag true.
 */
package app.documents

import app.ui.decoration.CommunityPaddingSpec
import app.async.dpToPixelsInt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ItemDecorationFactory: Function2<Scope, ParametersHolder, CommunityPaddingSpec> {
    override fun invoke(scope: Scope, params: ParametersHolder): CommunityPaddingSpec {
        return CommunityPaddingSpec(16.dpToPixelsInt(), true)
    }
}
