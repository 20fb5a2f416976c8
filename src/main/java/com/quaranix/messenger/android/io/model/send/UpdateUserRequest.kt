package com.quaranix.messenger.android.io.model.send

/** The changes of an own-profile save: name and e-mail (null when unchanged) and the changed profile fields. */
data class UpdateUserRequest(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val properties: Map<String, String?>
)
