package app.poll

/** Receives the answers the user picks or withdraws on a poll widget. */
interface OnPollVoteUpdateListener {
    fun updateSelectedAnswer(widgetId: String, optionId: String, position: Int, selected: Boolean)

    fun deleteSelectedAnswer(widgetId: String, optionId: String, current: String?, position: Int)
}
