package app.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import app.data.AppPreferences

/** What the websocket topics need of the bound live-update service. */
interface IWebSocketServiceStarter {
    /** The bound service, null while not bound. */
    val service: Service?
    val preferences: AppPreferences
}

/** The binder a bound app service hands out: it gives the service itself. */
class ServiceBinder(val service: Service) : Binder()

/**
 * Binds the app's live-update service (WebSocketService) while the app is used and logged in
 * (AppLifecycleHandler binds it on every resume) and unbinds it on sign-out.
 */
class ServiceStarter(
    val context: Context,
    val sharedPrefsStorage: AppPreferences
) : ServiceConnection, IWebSocketServiceStarter {

    @Volatile
    var isBound: Boolean = false

    @Volatile
    override var service: Service? = null
        private set

    override val preferences: AppPreferences get() = sharedPrefsStorage

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        service = (binder as? ServiceBinder)?.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
    }

    /** Unbinds the service, if bound. */
    fun stopServices() {
        if (isBound) {
            try {
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
                // not bound any more
            }
            isBound = false
        }
        service = null
    }
}
