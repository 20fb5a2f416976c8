package app.channel.ui

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ActivityViewModelStoreFactory(private val scope: Scope) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner {
        // The activity comes from the scope, so view models share the chat activity's store.
        val owner = scope.get<GroupChannelActivity2>(null, null)
        return ViewModelOwner.from(owner)
    }
}
