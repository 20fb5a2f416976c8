package app.di

import android.webkit.WebStorage
import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope as Scope2

/**
 * Returns the shared WebView WebStorage instance; nothing is created per injection.
 */
object WebStorageProvider : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(scope: Scope2, p2: ParametersHolder): Any {
        return WebStorage.getInstance()
    }
}
