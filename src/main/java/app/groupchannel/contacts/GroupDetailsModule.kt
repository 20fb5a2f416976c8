package app.groupchannel.contacts

import androidx.appcompat.widget.v_2
import app.channel.details.ChannelDetailsViewModel
import app.channel.details.ChannelPermissionsViewModel
import app.channel.details.GroupChannelDetailsViewModel
import cd.AndroidKoinKt
import com.quaranix.messenger.android.feature.channel.details.ChannelMembersAdapter
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import fk.BeanDefinition
import fk.DefinitionKind
import fk.DefinitionOptions
import hj.ModuleFactory
import ik.AdapterDescriptor
import kk.ModuleClassQualifier
import org.koin.core.qualifier.Qualifier
import sd.DimensionUtils
import w8.ModuleRegistry

object GroupDetailsModule {
    private object GroupDetailsModuleConfig : (AdapterDescriptor) -> Unit {

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p0: AdapterDescriptor) {
            // Every definition below belongs to the ChannelGroupDetailsActivity scope. It can only
            // be resolved while that scope exists.
            ModuleClassQualifier(ChannelGroupDetailsActivity::class).also {
                val scopeDefinition = v_2(
                    it,
                    p0.definitions
                )
                DefinitionOptions(false, false).also {
                    // This is a factory marked as a view model. It is also bound to
                    // ChannelDetailsViewModel, so a lookup by that base type returns a
                    // GroupChannelDetailsViewModel.
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        GroupChannelDetailsViewModel::class,
                        null,
                        GroupDetailsDefinition,
                        DefinitionKind.Factory,
                        listOf(),
                        it
                    ).also {
                        ModuleRegistry.add(scopeDefinition.o as HashSet<BeanDefinition<*>>, it)
                        DimensionUtils.setIsViewModel(it)
                        AndroidKoinKt.bind(it, ChannelDetailsViewModel::class)
                    }
                }
                DefinitionOptions(false, false).also {
                    // This is a factory marked as a view model, like the one above, but it has no
                    // extra type binding.
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        ChannelPermissionsViewModel::class,
                        null,
                        MembersViewModelDefinition,
                        DefinitionKind.Factory,
                         listOf(),
                        it
                    ).also {
                        ModuleRegistry.add(scopeDefinition.o as HashSet<BeanDefinition<*>>, it)
                        DimensionUtils.setIsViewModel(it)
                    }
                }
                // The adapter is a single, so one instance is shared for the lifetime of the
                // activity scope.
                ModuleRegistry.add(
                    scopeDefinition.o as HashSet<BeanDefinition<*>>,
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        ChannelMembersAdapter::class,
                        null,
                        ChannelMembersAdapterDefinition,
                        DefinitionKind.Single,
                         listOf(),
                        DefinitionOptions(false, false)
                    )
                )
                // This definition and the next are both String singles. Only the names "ChannelId"
                // and "GroupName" tell them apart, so lookups must use the same names.
                ModuleRegistry.add(
                    scopeDefinition.o as HashSet<BeanDefinition<*>>,
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        String::class,
                        DimensionUtils.named("ChannelId"),
                        ChannelIdProvider,
                        DefinitionKind.Single,
                         listOf(),
                        DefinitionOptions(false, false)
                    )
                )
                ModuleRegistry.add(
                    scopeDefinition.o as HashSet<BeanDefinition<*>>,
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        String::class,
                        DimensionUtils.named("GroupName"),
                        GroupNameProvider,
                        DefinitionKind.Single,
                         listOf(),
                        DefinitionOptions(false, false)
                    )
                )
                // The scope is added to the descriptor only after all of its definitions have been
                // registered.
                p0.scopes.add(it)
            }
        }
    }

    /**
     * Built once, when GroupDetailsModule is first accessed.
     */
    val module = ModuleFactory.create(false, false, GroupDetailsModuleConfig)
}
