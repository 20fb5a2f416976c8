/*
 * Runs the stored request once and rejects a non-2xx response before sending anything. Otherwise
 * it pushes the response into the channel and returns it.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import kotlinx.coroutines.channels.SendChannel
import retrofit2.Response
import kotlin.jvm.internal.Ref

internal suspend fun <T : Any> PagedSyncSender(
  requestRef: Ref.ObjectRef<suspend () -> Response<ContentResponse<T>>>,
  channel: SendChannel<Response<ContentResponse<T>>>
): Response<ContentResponse<T>> {
  val response = requestRef.element()
  if (!response.isSuccessful) {
    throw UnsuccessfulRequestException
  }
  // The send may suspend until the channel accepts the response, and the return happens only after
  // that.
  channel.send(response)
  return response
}
