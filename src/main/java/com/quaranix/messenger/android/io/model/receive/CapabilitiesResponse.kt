package com.quaranix.messenger.android.io.model.receive

/** Preview capabilities: mime type groups by preview kind. */
data class CapabilitiesResponse(val capabilities: Map<String, List<String>>? = null) {
    fun toPreviewCapabilityMap(): Map<String, List<String>> = capabilities.orEmpty()
}
