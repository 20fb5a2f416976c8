/*
 * What the user may do with an item; each permission defaults to false.
 */
package com.quaranix.messenger.android.io.model.receive

data class PermissionsResponse(
    val like: Boolean = false,
    val comment: Boolean = false,
    val delete: Boolean = false,
    val edit: Boolean = false,
    val share: Boolean = false
) : java.io.Serializable
