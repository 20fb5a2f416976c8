/*
 * A homepage's id, title and slug; id defaults to empty.
 */
package com.quaranix.messenger.android.io.model.receive

data class HomepageResponse(val id: String = "", val title: String? = null, val slug: String? = null)
