/*
 * Koin factory that builds the ChannelDividerDecoration from the scope Fragment's context.
 */
package app.article

import androidx.fragment.app.Fragment
import chat.view.ChannelDividerDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolve only while that fragment is attached, because requireContext throws otherwise.
 */
object DecorationDefinition : (Scope, ParametersHolder) -> ChannelDividerDecoration  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelDividerDecoration {
        // The plain divider of the chat lists.
        return ChannelDividerDecoration(scope.get<Fragment>().requireContext())
    }
}
