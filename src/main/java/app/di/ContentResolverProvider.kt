package app.di

import cd.androidContext
import com.quaranix.messenger.android.CoyoApplication
import app.sync.UploadStorage
import jk.ParametersHolder
import kotlin.jvm.functions.Function2
import mk.Scope2

/**
 * Builds UploadStorage from the context's ContentResolver; CoyoApplication.workScheduler is read
 * when this runs, not when the binding is declared.
 */
object ContentResolverProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return UploadStorage(
            contentResolver = scope.androidContext().contentResolver,
            workScheduler = CoyoApplication.workScheduler,
            valueProvider = scope.get(),
            authStore = scope.get()
        )
    }
}
