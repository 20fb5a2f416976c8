package app.imagepicker.callback

/** Receives the choice of the picker's source dialog; null when nothing was chosen. */
interface ResultCallback<T> {
    fun onResult(result: T?)
}
