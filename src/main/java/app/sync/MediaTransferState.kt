package app.sync

import java.util.concurrent.atomic.AtomicBoolean

abstract class MediaTransferState(
    private val mediaType: okhttp3.MediaType,
) : okhttp3.RequestBody() {

    internal val progress = androidx.lifecycle.MutableLiveData<Float>()

    internal val started: AtomicBoolean = AtomicBoolean()

    init {
        // A new state starts with progress 0 and not yet started.
        progress.postValue(0.0F)
        started.set(false)
    }

    override fun contentType(): okhttp3.MediaType {
        return mediaType
    }

}
