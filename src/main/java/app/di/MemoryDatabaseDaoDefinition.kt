package app.di

import app.persistence.dao.CommentDao
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import jk.ParametersHolder
import mk.Scope

object MemoryDatabaseDaoDefinition : Function2<Scope, ParametersHolder, CommentDao> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentDao {
        // The CommentDao comes from CoyoMemoryDatabase via memoryDao(), not from CoyoDatabase.
        return p1.get<CoyoMemoryDatabase>().memoryDao()
    }
}
