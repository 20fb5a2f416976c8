/*
 * Requests the page next to an earlier response, in the same sort direction as that response. The
 * pager's anchor becomes fromTime for FORWARD or toTime for BACKWARD, and the other bound stays
 * null.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun <T : Any> DeferredPageFetch(
  resultRef: Ref.ObjectRef<Response<ContentResponse<T>>>,
  pager: BaseSyncer<T>,
): Response<ContentResponse<T>> {
  val forward = if (getOrderDirection(resultRef.element) == SortDirection.FORWARD) {
    pager.pageAnchor(resultRef.element)
  } else {
    null
  }
  val backward = if (getOrderDirection(resultRef.element) == SortDirection.BACKWARD) {
    pager.pageAnchor(resultRef.element)
  } else {
    null
  }
  // 按当前排序方向把锚点作为起点或终点，请求相邻的一页。
  return pager.fetchPageAsync(
    direction = getOrderDirection(resultRef.element),
    fromTime = forward,
    toTime = backward,
  ).await()
}
