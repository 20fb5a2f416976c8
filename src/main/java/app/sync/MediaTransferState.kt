package app.sync

import java.util.concurrent.atomic.AtomicBoolean

abstract class MediaTransferState(
    private val mediaType: gi.a0_2,
) : gi.h0_2() {

    internal val progress = androidx.lifecycle.g0_2<Float>()

    internal val started: AtomicBoolean = AtomicBoolean()

    init {
        // A new state starts with progress 0 and not yet started.
        progress.j(0.0F)
        started.set(false)
    }

    override fun b(): gi.a0_2 {
        return mediaType
    }

}
