/*
 * Assembles a NewsRepository from the error handler, api and database found in the scope.
 */
package app.di

import app.repository.NewsRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class DatabaseRepositoryFactory : Lambda<NewsRepository>(2), Function2<Scope, ParametersHolder, NewsRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): NewsRepository = NewsRepository(
        errorStateHandler = scope.get(),
        api = scope.get(),
        coroutineDispatcher = scope.get(named("ApiDispatcher")),
        coyoDatabase = scope.get()
    )

    companion object {
        @JvmField
        val INSTANCE = DatabaseRepositoryFactory()
    }
}
