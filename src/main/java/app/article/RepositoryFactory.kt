/*
 * Builds a WikiAppRepository by resolving six dependencies from the Koin scope it is given. The
 * passed parameters are not read. The invoke operator lets the object be called like a function.
 */
package app.article

import app.wiki.WikiAppRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.apps.CommentsInteractor
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Koin factory definition that builds the repository from the scope's dependencies.
object RepositoryFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): WikiAppRepository {
        val api = scope.get<CoyoApiInterface>()
        val db = scope.get<CoyoMemoryDatabase>()
        val prefs = scope.get<AppPreferences>()
        val commentsInteractor = scope.get<CommentsInteractor>()
        // Only a coroutine context registered under the "ApiDispatcher" name matches here; if any
        // lookup in this method finds no definition, Koin throws and no repository is built.
        val dispatcher = scope.get<CoroutineContext>(named("ApiDispatcher"))
        val errorStateHandler = scope.get<ErrorStateHandler>()
        return WikiAppRepository(api, db, prefs, commentsInteractor, dispatcher, errorStateHandler)
    }
}
