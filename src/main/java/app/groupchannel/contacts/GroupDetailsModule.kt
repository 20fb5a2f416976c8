package app.groupchannel.contacts

import app.channel.details.ChannelDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.channel.details.ChannelPermissionsViewModel
import app.channel.details.GroupChannelDetailsViewModel
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity

object GroupDetailsModule {
    private object GroupDetailsModuleConfig : (Module) -> Unit {

        override fun invoke(p0: Module) {
            // Every definition below belongs to the ChannelGroupDetailsActivity scope. It can only
            // be resolved while that scope exists.
            p0.scope<ChannelGroupDetailsActivity> {
                // This is a view model, also bound to ChannelDetailsViewModel, so a lookup by that
                // base type returns a GroupChannelDetailsViewModel.
                viewModel(definition = GroupDetailsDefinition) bind ChannelDetailsViewModel::class
                // A view model like the one above, but with no extra type binding.
                viewModel(definition = MembersViewModelDefinition)
                // One adapter is shared for the lifetime of the activity scope.
                scoped(definition = ChannelMembersAdapterDefinition)
                // Both are Strings: only the names "ChannelId" and "GroupName" tell them apart, so
                // lookups must use the same names.
                scoped(named("ChannelId"), ChannelIdProvider)
                scoped(named("GroupName"), GroupNameProvider)
            }
        }
    }

    /**
     * Built once, when GroupDetailsModule is first accessed.
     */
    val module = module(moduleDeclaration = GroupDetailsModuleConfig)
}
