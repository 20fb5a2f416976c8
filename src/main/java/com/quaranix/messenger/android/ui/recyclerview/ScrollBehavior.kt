package com.quaranix.messenger.android.ui.recyclerview

/** What a list does when new content arrives: keep its position or go back to the first row. */
enum class ScrollBehavior { KEEP_POSITION, SCROLL_TO_FIRST_POSITION }
