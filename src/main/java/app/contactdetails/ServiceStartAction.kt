package app.contactdetails

import app.async.AppLifecycleHandler
import io.reactivex.functions.Action

/**
 * Runs when the app stayed in the background for the handler's delay: unbinds the live-update
 * service, which the next resume binds again.
 */
class ServiceStartAction(private val handler: AppLifecycleHandler) : Action {
    override fun run() {
        handler.serviceStarter.stopServices()
    }
}
