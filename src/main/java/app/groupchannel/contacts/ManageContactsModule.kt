package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.channel.details.group.ManageGroupChannelContactsActivity
import j4.ManageContactsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ManageContactsModule {
    private object ManageContactsModuleConfig : (Module) -> Unit {

        override fun invoke(p0: Module) {
            // This is the only definition in the ManageGroupChannelContactsActivity scope.
            p0.scope<ManageGroupChannelContactsActivity> {
                // Scoped, not a view model: one instance is shared for the lifetime of the
                // activity scope.
                scoped(definition = ManageContactsDefinition)
            }
        }
    }

    /**
     * Built once, when ManageContactsModule is first accessed.
     */
    val module = module(moduleDeclaration = ManageContactsModuleConfig)
}
