package com.quaranix.messenger.android.feature.main

import android.os.Bundle
import app.activity.BaseActivity
import org.koin.core.parameter.parametersOf

/**
 * The launcher: shows nothing itself and hands over to the screen [MainRouter] picks. A push
 * notification tap opens it too, with the payload in the intent's extras.
 */
class MainActivity : BaseActivity() {

    private val router: MainRouter by lazy { scope.get { parametersOf(this) } }

    /** The router opens the next screen at once; that screen locks itself. */
    override fun allowsAppLock(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.route()
    }
}
