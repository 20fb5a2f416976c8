/*
 * Koin definition that resolves CoyoMemoryDatabase from the scope and returns its favoriteDao().
 * Because daoModule registers it as a single, that call happens once per container.
 */
package app.di

import app.persistence.dao.FavoriteDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Provides the DAO backed by the in-memory database
internal class FavoriteDaoProvider : Function2<Scope, ParametersHolder, FavoriteDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FavoriteDao {
        return p1.get<CoyoMemoryDatabase>().favoriteDao()
    }

    companion object {
        val instance = FavoriteDaoProvider()
    }
}
