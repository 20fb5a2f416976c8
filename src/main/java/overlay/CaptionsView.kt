package overlay

import io.reactivex.subjects.Subject

/** The player overlay's captions area; [captionsShown] gets true once captions are on screen. */
interface CaptionsView {
    fun captionsShown(): Subject<Boolean>
}
