/*
 * Reacts to each ErrorState by tearing down or redirecting the session. A forced update clears
 * screens and background work, lost authorization logs out and shows the login screen, and an
 * enforced password change opens the password screen.
 */
package app.config

import android.annotation.SuppressLint
import app.callbacks.LogoutManager
import app.sync.FileTransferManager
import app.sync.ModelSyncer
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.Navigator
import io.reactivex.Scheduler

/**
 * provides dispatching of flow for the [ErrorState].
 */
class LogoutHandler(
  private val navigator: Navigator,
  private val modelSyncer: ModelSyncer,
  private val fileUploader: UploadManager,
  private val fileTransferManager: FileTransferManager,
  private val logoutUseCase: LogoutManager,
  private val apiScheduler: Scheduler
) {

  @SuppressLint("RxJava2SubscribeMissingOnError")
  fun handleState(errorState: ErrorState?) {
    // A null state, OK and SERVER_MAINTENANCE fall through to the empty else branch.
    when (errorState) {
      // Closes all screens first, then resets syncing and uploads, cancels transfers and unbinds
      // the transfer service; no navigation follows.
      ErrorState.FORCE_APP_UPDATE -> {
        navigator.closeAll()
        modelSyncer.reset()
        fileUploader.reset()
        fileTransferManager.cancelAll()
        fileTransferManager.unbindTransferService()
      }
      ErrorState.UNAUTHORIZED,
      ErrorState.ALL_FEATURES_DENIED -> {
        // retry(1) resubscribes once if the logout fails, and the work runs on apiScheduler.
        logoutUseCase.logout(false, false)
          .retry(1)
          .subscribeOn(apiScheduler)
          .subscribe()

        // go to the login screen without waiting for the logout to finish
        navigator.navigateToLogin()
      }
      ErrorState.PASSWORD_CHANGE_ENFORCED -> {
        navigator.showPasswordChange()
      }
      else -> {
      }
    }
  }
}
