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
