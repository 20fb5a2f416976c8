package app.list

/** What a list screen shows: its progress, its empty state or its items (ordinals matter to callers). */
enum class ListState {
    LOADING,
    EMPTY,
    FILLED
}
