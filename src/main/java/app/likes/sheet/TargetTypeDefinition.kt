/*
 * Koin definition that reads the target type from the sheet's arguments under "key_type". It
 * returns null when there are no arguments or no such string.
 */
package app.likes.sheet

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TargetTypeDefinition : Function2<Scope, ParametersHolder, String?> {
    override fun invoke(scope: Scope, params: ParametersHolder): String? {
        val fragment = scope.get<LikesBottomSheetFragment>()

        return fragment.arguments?.getString("key_type")
    }
}
