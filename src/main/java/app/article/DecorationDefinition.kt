package app.article

import androidx.fragment.app.Fragment
import chat.view.ChannelDividerDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * requireContext throws if the scoped fragment is detached when resolved.
 */
object DecorationDefinition : (Scope, ParametersHolder) -> ChannelDividerDecoration  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelDividerDecoration {
        // Both padding and margin are 16.
        return ChannelDividerDecoration(scope.get<Fragment>().requireContext(), padding = 16, margin = 16)
    }
}
