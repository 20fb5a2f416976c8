/*
 * The error kinds that ErrorResponse.errorStatus can hold.
 */
package com.quaranix.messenger.android.io.model.receive

enum class ErrorStatus { MESSENGER_VERSION_OUTDATED, NOT_FOUND, FORBIDDEN, UNAUTHORIZED, INTERNAL_SERVER_ERROR, UNKNOWN }
