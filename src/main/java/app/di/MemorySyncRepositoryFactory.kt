/*
 * Builds a FileDetailsRepository for Koin. The api, preferences, error handler, feed repository,
 * memory database and attachment DAO are all resolved from the scope by type.
 */
package app.di

import app.repository.FileDetailsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class MemorySyncRepositoryFactory : Lambda<FileDetailsRepository>(2), Function2<Scope, ParametersHolder, FileDetailsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): FileDetailsRepository = FileDetailsRepository(
        api = scope.get(),
        appPreferences = scope.get(),
        errorStateHandler = scope.get(),
        feedRepository = scope.get(),
        memoryDatabase = scope.get(),
        attachmentDao = scope.get(),
        coroutineDispatcher = scope.get(named("ApiDispatcher"))
    )

    companion object {
        @JvmField
        val INSTANCE = MemorySyncRepositoryFactory()
    }
}
