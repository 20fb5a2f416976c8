/*
 * Server version numbers; missing parts default to 0, and version to null.
 */
package com.quaranix.messenger.android.io.model.receive

data class BackendVersion(val major: Int = 0, val minor: Int = 0, val patch: Int = 0, val version: String? = null)
