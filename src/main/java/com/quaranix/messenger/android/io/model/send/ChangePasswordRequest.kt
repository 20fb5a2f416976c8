/*
 * Body of a password change: the current password and the new one.
 */
package com.quaranix.messenger.android.io.model.send

data class ChangePasswordRequest(val oldPassword: String, val newPassword: String)
