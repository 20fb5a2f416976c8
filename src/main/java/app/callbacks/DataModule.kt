/*
 * Registers, for each EnforceAppUpdateActivity scope, one scoped String built by
 * ScopedStringProvider.
 */
package app.callbacks

import org.koin.core.module.Module
import org.koin.dsl.module
import com.quaranix.messenger.android.feature.common.EnforceAppUpdateActivity

object DataModule {
    val appModule: Module = module {
        scope<EnforceAppUpdateActivity> {
            scoped<String>(definition = ScopedStringProvider)
        }
    }
}
