package app.channel.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.model.Attachment2
import io.reactivex.functions.Function

/** The stored row of a channel, or the empty channel while there is none. */
object DatabaseStateMapper : Function<List<Attachment2>, Attachment2> {
    override fun apply(rows: List<Attachment2>): Attachment2 = rows.firstOrNull() ?: Attachment2()
}

/** Passes on the latest value of [source] once it has been quiet for [delayMs]. */
fun <T> debounced(source: LiveData<T>, delayMs: Long): LiveData<T> {
    val handler = Handler(Looper.getMainLooper())
    return MediatorLiveData<T>().apply {
        var pending: Runnable? = null
        addSource(source) { value ->
            pending?.let { handler.removeCallbacks(it) }
            pending = Runnable { this.value = value }.also { handler.postDelayed(it, delayMs) }
        }
    }
}
