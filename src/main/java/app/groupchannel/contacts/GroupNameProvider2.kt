/*
 * Supplies the group name from the host activity's "groupName" intent extra; when that extra is
 * absent the name is an empty string instead of null.
 */
package app.groupchannel.contacts

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GroupNameProvider2 : (Scope, ParametersHolder) -> String {
    override fun invoke(scope: Scope, parameters: ParametersHolder): String {
        return scope.get<Fragment>()
            .requireActivity()
            .intent
            .getStringExtra("groupName")
            .orEmpty()
    }
}
