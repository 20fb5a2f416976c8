package app.config

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.CoyoApplication
import com.quaranix.messenger.android.io.network.UploadFailedException
import com.quaranix.messenger.android.io.network.exceptions.AlreadyOnRequestedScreenException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOtherUserProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessOwnProfile
import com.quaranix.messenger.android.io.network.exceptions.CantAccessPagesException
import com.quaranix.messenger.android.io.network.exceptions.ModuleNotSupportedException
import app.util.runOnUiThread
import app.util.AppExtensionsKt.showContextToastRes
import java.io.IOException
import logging.Log2
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * here different errors can be translated to something that could be shown at a main level.
 * aka.
 * * [SocketTimeoutException], when we don't even get response for the status code
 * * [UnknownHostException]
 * other errors that require user notification should be added here.
 * Toasts are only shown while the app is in the foreground.
 */
open class ErrorHandler(private val appContext: Context) : ErrorSink {

  override fun handle(throwable: Throwable) {
    // Order matters: SocketTimeoutException and UnknownHostException are IOExceptions, so they
    // must stay above the IOException branch or they would only be logged.
    when (throwable) {
      is AlreadyOnRequestedScreenException -> {
        showToast(R.string.shared_already_on_requested_view_error)
      }
      is SocketTimeoutException -> {
        showToast(R.string.shared_socket_timeout_exception)
      }
      is UnknownHostException -> {
        showToast(R.string.shared_unknown_host_exception)
      }
      is AppUpdateForcedException -> {
        // no handling for AppUpdateForcedException here - must be handled by other chained ErrorHandlers
      }
      is UploadFailedException -> {
        showToastText(appContext.getString(R.string.file_upload_failed, throwable.fileName))
      }
      is ModuleNotSupportedException -> {
        showToastText(appContext.getString(R.string.shared_no_permission_subtitle))
      }
      is CantAccessOtherUserProfile -> {
        showToast(R.string.shared_no_permission_subtitle)
      }
      is CantAccessOwnProfile -> {
        showToast(R.string.shared_no_permission_subtitle)
      }
      is CantAccessCommunitiesException -> {
        showToast(R.string.shared_no_permission_subtitle)
      }
      is CantAccessPagesException -> {
        showToast(R.string.shared_no_permission_subtitle)
      }
      is IOException -> {
        // Any other I/O failure is logged as a warning and shows no toast.
        Log2.logWarning(
          throwable = throwable
        )
      }
      else -> {
        // Anything not matched above is logged as an error and shows no message.
        Log2.logError(throwable)
      }
    }
  }

  private fun showToast(@StringRes messageRes: Int) {
    // The cast requires appContext to be the CoyoApplication instance, or it throws
    // ClassCastException; toasts are dropped while the app is in the background.
    if ((appContext as CoyoApplication).lifecycleCallbacksLazy.value.isInForeground()) {
      // Posting to the UI thread lets handle be called from any thread.
      appContext.runOnUiThread {
        showContextToastRes(this, messageRes)
      }
    }
  }

  private fun showToastText(text: String) {
    // Same foreground check and cast as showToast, for text that is already formatted.
    if ((appContext as CoyoApplication).lifecycleCallbacksLazy.value.isInForeground()) {
      appContext.runOnUiThread {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
      }
    }
  }
}
