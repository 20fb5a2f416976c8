/*
 * Terms text with its title and version; any of them may be null.
 */
package com.quaranix.messenger.android.io.model.receive

data class TermsResponse(val text: String? = null, val title: String? = null, val version: Int? = null)
