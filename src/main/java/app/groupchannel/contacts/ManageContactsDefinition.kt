/*
 * Creates a ManageContactsViewModel with no arguments; the scope and parameters passed in are not
 * used.
 */
package app.groupchannel.contacts

import j4.ManageContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ManageContactsDefinition : (Scope, ParametersHolder) -> ManageContactsViewModel {

    override fun invoke(p0: Scope, p1: ParametersHolder): ManageContactsViewModel {
        return ManageContactsViewModel()
    }
}
