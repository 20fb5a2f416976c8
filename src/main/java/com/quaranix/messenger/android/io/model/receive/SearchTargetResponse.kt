package com.quaranix.messenger.android.io.model.receive

/** Where a search hit leads: a target name and its parameters. */
data class SearchTargetResponse(val name: String? = null, val params: SearchTargetParamsResponse? = null)
