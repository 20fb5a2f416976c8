/*
 * Holds pagedSync's locals while it is suspended. invokeSuspend stores the resumed result, sets
 * the sign bit of labelState, and calls pagedSync again, passing itself.
 */
package app.sync

class PagedSyncContinuation(
    private val fetcher: BaseSyncer<SingleReadPutterDefinition, Any>
) {

    var syncer: Any? = null

    var cursor: Any? = null

    var pageItems: Any? = null

    var pageToken: Any? = null

    var pageCount: Any? = null

    var suspendResult: Any? = null

    var labelState = 0


    fun invokeSuspend(result: Any?): Any? {
        this.suspendResult = result
        this.labelState = labelState or Int.MIN_VALUE
        return BaseSyncer.pagedSync(fetcher, null, null, this)
    }
}
