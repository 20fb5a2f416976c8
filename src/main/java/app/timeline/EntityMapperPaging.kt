package app.timeline

import androidx.paging.DataSource
import app.db.adapters.EntityMapper

/** A paged source's rows through one of the shared [EntityMapper]s (a raw mapper: its rows come out untyped). */
fun <K : Any, V : Any> DataSource.Factory<K, V>.map(mapper: EntityMapper): DataSource.Factory<K, Any> = map { mapper.apply(it) }
