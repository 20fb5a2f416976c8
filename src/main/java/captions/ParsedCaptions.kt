package captions

/** Captions of a video, parsed into cues shown from [Cue.startMs] to [Cue.endMs]. */
data class ParsedCaptions(val cues: List<Cue> = emptyList()) {
    data class Cue(val startMs: Long, val endMs: Long, val text: String)
}
