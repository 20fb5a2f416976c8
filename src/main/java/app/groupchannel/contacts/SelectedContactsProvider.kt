/*
 * Returns the contacts passed to the hosting activity in its "contacts" parcelable list extra, or
 * an empty list when that extra is absent.
 */
package app.groupchannel.contacts

import androidx.fragment.app.Fragment
import app.contacts.group.SelectedContact
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedContactsProvider : (Scope, ParametersHolder) -> List<SelectedContact> {

    override fun invoke(p0: Scope, p1: ParametersHolder): List<SelectedContact> {
        // requireActivity throws if the fragment is not attached to an activity.
        return p0.get<Fragment>(Fragment::class, null, null).requireActivity().intent
            .getParcelableArrayListExtra<SelectedContact>("contacts")?: emptyList()
    }
}
