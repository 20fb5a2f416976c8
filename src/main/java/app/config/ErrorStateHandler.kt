/*
 * Turns session-level exceptions into an observable ErrorState and hands every other throwable to
 * the wrapped ErrorSink, so handlers form a chain. Observers read errorState, which starts at OK
 * and skips repeated equal values. setErrorState and clearErrorState let callers change the state
 * directly.
 */
package app.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.quaranix.messenger.android.io.network.exceptions.AllFeaturesDeniedException
import com.quaranix.messenger.android.io.network.exceptions.AppUpdateForcedException
import com.quaranix.messenger.android.io.network.exceptions.HasToChangePasswordException
import com.quaranix.messenger.android.io.network.exceptions.TokenRefreshFailedException

/**
 * exposes the error state as a [LiveData] and passes all other errors on to [errorHandler].
 */
class ErrorStateHandler(private val errorHandler: ErrorSink) :
  ErrorSink {

  private val errorStateLiveData = MutableLiveData<ErrorState>()

  init {
    // This is set synchronously so observers see OK before any posted value arrives. A direct set
    // must run on the main thread, so this object must be constructed there too.
    errorStateLiveData.value = ErrorState.OK
  }

  val errorState: LiveData<ErrorState> =
    Transformations.distinctUntilChanged(errorStateLiveData)

  override fun handle(throwable: Throwable) {
    when (throwable) {
      is AppUpdateForcedException -> {
        // postValue can be called from any thread, but if several posts land before the main
        // thread runs, only the last one is delivered.
        errorStateLiveData.postValue(ErrorState.FORCE_APP_UPDATE)
      }
      is AllFeaturesDeniedException -> {
        errorStateLiveData.postValue(ErrorState.ALL_FEATURES_DENIED)
      }
      is HasToChangePasswordException -> {
        errorStateLiveData.postValue(ErrorState.PASSWORD_CHANGE_ENFORCED)
      }
      is TokenRefreshFailedException -> {
        errorStateLiveData.postValue(ErrorState.UNAUTHORIZED)
      }
      else -> {
        errorHandler.handle(throwable)
      }
    }
  }

  fun setErrorState(errorState: ErrorState) {
    errorStateLiveData.postValue(errorState)
  }

  fun clearErrorState() {
    errorStateLiveData.postValue(ErrorState.OK)
  }
}
