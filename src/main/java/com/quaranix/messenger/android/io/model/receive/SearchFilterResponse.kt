/*
 * A search filter from the server: its id, name, and created and modified stamps.
 */
package com.quaranix.messenger.android.io.model.receive

data class SearchFilterResponse(val id: String = "", val created: Long? = null, val modified: Long? = null, val name: String? = null)
