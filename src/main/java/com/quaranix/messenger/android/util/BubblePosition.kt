package com.quaranix.messenger.android.util

/** Shape of a chat bubble: side, and place in a run of messages from one sender. */
enum class BubblePosition {
    LEFT_SINGLE, LEFT_START, LEFT_IN_BETWEEN, LEFT_END,
    RIGHT_SINGLE, RIGHT_START, RIGHT_IN_BETWEEN, RIGHT_END
}
