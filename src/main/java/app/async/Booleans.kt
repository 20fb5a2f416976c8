package app.async

/** A nullable flag read as false when absent (moved here from AppUtilsKt.kt). */
fun Boolean?.unboxOrFalse() = this ?: false
