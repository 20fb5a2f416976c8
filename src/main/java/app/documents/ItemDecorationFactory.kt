package app.documents

import app.ui.decoration.CommunityPaddingSpec
import app.async.dpToPixelsInt
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ItemDecorationFactory: Function2<Scope, DefinitionParameters, CommunityPaddingSpec> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CommunityPaddingSpec {
        // 16 dp is converted to pixels for the current screen density.
        return CommunityPaddingSpec(16.dpToPixelsInt(), true)
    }
}
