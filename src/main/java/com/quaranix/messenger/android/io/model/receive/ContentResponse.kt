package com.quaranix.messenger.android.io.model.receive

/** One page of a paged list. */
data class ContentResponse<T>(
    val content: List<T> = emptyList(),
    val number: Int = 0,
    val size: Int = 0,
    val totalElements: Long = 0,
    val totalPages: Int = 0,
    val first: Boolean = true,
    val last: Boolean = true,
    val sort: String? = null
)
