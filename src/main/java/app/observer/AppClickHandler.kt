package app.observer

import com.quaranix.messenger.android.io.model.receive.AppResponse

/** Opens an app tapped in an app list. */
fun interface AppClickHandler {
    fun onAppClicked(app: AppResponse)
}
