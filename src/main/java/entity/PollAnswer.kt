package entity

/**
 * One answer of a poll widget (table poll_answer), keyed by its widget and option ids: the answer
 * text, its vote count, whether the user picked it and the id of the user's vote.
 */
data class PollAnswer(
    @JvmField val optionId: String? = null,
    @JvmField val widgetId: String? = null,
    @JvmField val answer: String? = null,
    @JvmField val voteCount: Int? = null,
    @JvmField val selected: Boolean? = null,
    @JvmField val voteId: String? = null
)
