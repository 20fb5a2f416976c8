/*
 * An external file's id and webViewLink, both null when absent.
 */
package com.quaranix.messenger.android.io.model.receive

data class ExternalFileMetadataResponse(val id: String? = null, val webViewLink: String? = null)
