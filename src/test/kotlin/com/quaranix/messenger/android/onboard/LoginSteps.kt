package com.quaranix.messenger.android.onboard

import android.view.View
import android.widget.EditText
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

/**
 * The onboarding from the welcome step to the login step at the stub, the host typed as
 * 127.0.0.1:PORT (a name without a dot would be completed to a tenant host; the stub's certificate
 * also names 127.0.0.1).
 */
fun StubSession.openLoginStep(): OnBoardingActivity {
    prefs.setDomain("")
    val activity = OnboardingScreen.start(this)
    activity.findViewById<View>(R.id.loginButton).performClick()
    OnboardingScreen.waitFor({ "the domain step" }) { activity.findViewById<View>(R.id.domainInput) != null }
    activity.findViewById<EditText>(R.id.domainInput).setText("127.0.0.1:${server.port}")
    activity.findViewById<View>(R.id.continueButton).performClick()
    OnboardingScreen.waitFor({ "the login step: " + server.requestLog }) { activity.findViewById<View>(R.id.usernameInput) != null }
    return activity
}

/** Username and password into the login step, then its login button. */
fun OnBoardingActivity.logIn(user: String, password: String) {
    findViewById<EditText>(R.id.usernameInput).setText(user)
    findViewById<EditText>(R.id.passwordInput).setText(password)
    // The login step's button (the welcome step's has the same id).
    findViewById<View>(R.id.onBoardingRoot).findViewById<View>(R.id.loginButton).performClick()
}
