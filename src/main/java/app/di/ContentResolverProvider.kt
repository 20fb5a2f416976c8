package app.di

import org.koin.android.ext.koin.androidContext
import com.quaranix.messenger.android.CoyoApplication
import app.sync.UploadStorage
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope

/**
 * Builds UploadStorage from the context's ContentResolver; CoyoApplication.instance is read
 * when this runs, not when the binding is declared.
 */
object ContentResolverProvider : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any {
        return UploadStorage(
            contentResolver = scope.androidContext().contentResolver,
            application = CoyoApplication.instance,
            uniqueable = scope.get(),
            mimeTypeGuesser = scope.get()
        )
    }
}
