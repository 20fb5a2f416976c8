package app.groupchannel.contacts

import androidx.fragment.app.Fragment
import app.contacts.group.SelectedContact
import jk.ParametersHolder
import mk.Scope2

object SelectedContactsProvider : (Scope2, ParametersHolder) -> List<SelectedContact> {

    override fun invoke(p0: Scope2, p1: ParametersHolder): List<SelectedContact> {
        // requireActivity throws if the fragment is not attached. A missing "contacts" extra gives
        // an empty list.
        return p0.get<Fragment>(Fragment::class, null, null).requireActivity().intent
            .getParcelableArrayListExtra<SelectedContact>("contacts")?: emptyList()
    }
}
