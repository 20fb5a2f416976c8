package app.channel.ui

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

class ActivityViewModelStoreFactory(private val scope: Scope) : Function0<ViewModelOwner> {

    override fun invoke(): ViewModelOwner {
        // The activity comes from the scope, so view models share GroupChannelActivity's store.
        val owner = scope.get<GroupChannelActivity>(null, null)
        return ViewModelOwner.from(owner.viewModelStore)
    }
}
