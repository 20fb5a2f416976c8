package player

import captions.ParsedCaptions

/** Shows the captions of the playing video once they are loaded. */
interface CaptionsPresenter {
    fun showCaptions(captions: ParsedCaptions)
}
