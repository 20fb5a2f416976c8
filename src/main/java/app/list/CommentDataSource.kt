package app.list

import androidx.paging.PageKeyedDataSource

/** Paged source of a target's comments: pages are keyed by page number; a failed page invalidates the source. */
abstract class CommentDataSource : PageKeyedDataSource<Int, Any>()
