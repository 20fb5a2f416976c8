/*
 * Body that sets a user's role to one UserRole value.
 */
package com.quaranix.messenger.android.io.model.send

data class UpdateUserRoleRequest(val role: com.quaranix.messenger.android.io.model.UserRole)
