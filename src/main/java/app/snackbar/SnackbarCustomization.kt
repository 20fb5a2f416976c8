package app.snackbar

/** How a snackbar looks: its duration, its action's text (0: no action) and its tint (0: the default). */
data class SnackbarCustomization(
    val length: Int,
    val actionTextResId: Int = 0,
    val backgroundColorResId: Int = 0
)
