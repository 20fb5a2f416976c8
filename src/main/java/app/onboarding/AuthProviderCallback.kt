/*
 * Lets a screen report which auth provider the user picked.
 */
package app.onboarding

import com.quaranix.messenger.android.io.model.receive.AuthProvider

interface AuthProviderCallback {
    fun onProviderSelected(authProvider: AuthProvider)
}
