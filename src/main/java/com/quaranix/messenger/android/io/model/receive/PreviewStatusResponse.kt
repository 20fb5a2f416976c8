/*
 * Wraps a PreviewStatus; status is null when the server sends none.
 */
package com.quaranix.messenger.android.io.model.receive

data class PreviewStatusResponse(val status: PreviewStatus? = null)
