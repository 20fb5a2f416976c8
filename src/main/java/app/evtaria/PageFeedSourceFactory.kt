/*
 * Supplies the paged feed by taking the DAO's paging source and wrapping each stored Page in a
 * PageItem.
 */
package app.evtaria

import androidx.paging.DataSource
import app.persistence.dao.PageDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PageFeedSourceFactory : (Scope, ParametersHolder) -> DataSource.Factory<Int, PageItem> {

	override fun invoke(scopedResolver: Scope, parameters: ParametersHolder): DataSource.Factory<Int, PageItem> {
		val pageDao = scopedResolver.get<PageDao>()

		return pageDao.pagingSource()
			.map { PageItem(it) }
	}
}
