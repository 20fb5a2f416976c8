package com.quaranix.messenger.android.feature.settings.password

import androidx.lifecycle.ViewModel
import app.data.AppPreferences

/**
 * State of the security settings: whether an app lock password is stored.
 */
class SecurityViewModel(private val sharedPrefsStorage: AppPreferences) : ViewModel() {

    fun isPasswordSet(): Boolean = sharedPrefsStorage.encryptedLockPassword.isNotEmpty()
}
