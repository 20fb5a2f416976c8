/*
 * An error body from the server; each field is null when absent.
 */
package com.quaranix.messenger.android.io.model.receive

data class ErrorResponse(
    val errorStatus: ErrorStatus? = null,
    val errorMessage: String? = null,
    val code: Int? = null
)
