/*
 * Builds a LegacyRepository from the scope's Android context only; the second argument, of type
 * jk.a_2, is not read.
 */
package app.di

import channel.LegacyRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object LegacyRepositoryFactory : Function2<Scope, jk.a_2, LegacyRepository> {
    override fun invoke(p1: Scope, p2: jk.a_2): LegacyRepository {
        return LegacyRepository(
            p1.androidContext()
        )
    }
}
