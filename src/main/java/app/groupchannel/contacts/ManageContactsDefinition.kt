package app.groupchannel.contacts

import j4.ManageContactsViewModel
import jk.ParametersHolder
import mk.Scope2

object ManageContactsDefinition : (Scope2, ParametersHolder) -> ManageContactsViewModel {

    override fun invoke(p0: Scope2, p1: ParametersHolder): ManageContactsViewModel {
        // Needs no dependencies from the scope.
        return ManageContactsViewModel()
    }
}
