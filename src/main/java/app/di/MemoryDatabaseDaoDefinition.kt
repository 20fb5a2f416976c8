package app.di

import app.persistence.dao.CommentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MemoryDatabaseDaoDefinition : Function2<Scope, ParametersHolder, CommentDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentDao {
        // The CommentDao comes from CoyoMemoryDatabase via commentDao(), not from CoyoDatabase.
        return p1.get<CoyoMemoryDatabase>().commentDao()
    }
}
