/*
 * Koin definition that supplies the ContactDao by resolving CoyoDatabase from the scope and
 * calling its contactDao accessor.
 */
package app.di

import app.persistence.dao.ContactDao
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDaoDefinition : Function2<Scope, ParametersHolder, ContactDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContactDao {
        return p1.get<CoyoDatabase>().contactDao()
    }
}
