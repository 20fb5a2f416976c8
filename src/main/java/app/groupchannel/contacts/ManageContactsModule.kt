package app.groupchannel.contacts

import androidx.appcompat.widget.v_2
import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity
import fk.BeanDefinition
import fk.DefinitionKind
import fk.DefinitionOptions
import hj.ModuleFactory
import ik.AdapterDescriptor
import j4.ManageContactsViewModel
import kk.ModuleClassQualifier
import org.koin.core.qualifier.Qualifier
import w8.ModuleRegistry

object ManageContactsModule {
    private object ManageContactsModuleConfig : (AdapterDescriptor) -> Unit {

        @Suppress("UNCHECKED_CAST")
        override fun invoke(p0: AdapterDescriptor) {
            // This is the only definition in the ManageGroupChannelContactsActivity scope.
            ModuleClassQualifier(ManageGroupChannelContactsActivity::class).also {
                val scopeDefinition = v_2(it, p0.definitions)
                DefinitionOptions(false, false).also {
                    // This is a single, not a factory, and it is not marked as a view model. One
                    // instance is therefore shared for the lifetime of the activity scope.
                    BeanDefinition(
                        scopeDefinition.n as Qualifier,
                        ManageContactsViewModel::class, null,
                        ManageContactsDefinition,
                        DefinitionKind.Single, listOf(), it
                    ).also {
                        ModuleRegistry.add(scopeDefinition.o as HashSet<BeanDefinition<*>>, it)
                    }
                }
                p0.scopes.add(it)
            }
        }
    }

    /**
     * Built once, when ManageContactsModule is first accessed.
     */
    val module = ModuleFactory.create(false, false, ManageContactsModuleConfig)
}
