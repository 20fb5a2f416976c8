package app.callbacks

/**
 * Every field defaults to an empty string, so callers can pass any subset.
 */
data class DialogUiModel(
    @JvmField
    val title: String = "",
    val message: String = "",
    val positiveButtonText: String = "",
    val negativeButtonText: String = ""
)
{
    companion object {
        /** copy in the form the Java observers call it: a set bit of [mask] keeps that slot (1 title, 2 message, 4 and 8 the buttons). */
        @JvmStatic
        fun `copy$default`(model: DialogUiModel, title: String?, message: String?, positive: String?, negative: String?, mask: Int) = model.copy(
            if (mask and 1 != 0) model.title else title!!,
            if (mask and 2 != 0) model.message else message!!,
            if (mask and 4 != 0) model.positiveButtonText else positive!!,
            if (mask and 8 != 0) model.negativeButtonText else negative!!
        )
    }
}
