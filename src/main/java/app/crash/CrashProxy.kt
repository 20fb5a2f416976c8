package app.crash

import timber.log.Timber

/**
 * Front of the crash reporter (the Crashlytics service is not part of this build): keeps the
 * switch, the tenant domain and the breadcrumb log lines that a report would carry.
 */
open class CrashProxy {
    var isEnabled: Boolean = false
        private set
    var domain: String? = null
        private set
    private val breadcrumbs = ArrayDeque<String>()

    open fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    open fun setDomain(domain: String) {
        this.domain = domain
    }

    open fun log(message: String) {
        synchronized(breadcrumbs) {
            if (breadcrumbs.size >= 64) breadcrumbs.removeFirst()
            breadcrumbs.addLast(message)
        }
        Timber.d(message)
    }

    open fun recordUrl(url: String) = log(url)

    open fun recordException(throwable: Throwable) {
        if (isEnabled) Timber.e(throwable)
    }

    fun breadcrumbs(): List<String> = synchronized(breadcrumbs) { breadcrumbs.toList() }
}
