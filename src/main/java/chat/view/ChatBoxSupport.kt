package chat.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.loadTypeface
import com.quaranix.fruitcompany.engage.android.R

/** A text watcher with empty callbacks, under the name the chat box uses. */
typealias ContentAppViewModel = app.ui.TextWatcherAdapter

/** The app's regular font, for the message field. */
fun View.getTypeFace(): Typeface? = loadTypeface(this, context, R.font.regular)

/** The app's font [fontRes], or null when it can't be loaded. */
fun fontTypeface(context: Context, fontRes: Int): Typeface? = try {
    ResourcesCompat.getFont(context, fontRes)
} catch (e: Exception) {
    null
}

object ThemeAttributes {
    /** Fades [view]'s background from colour [fromColorRes] to [toColorRes], then runs [onEnd]. */
    fun animateBackground(view: View, fromColorRes: Int, toColorRes: Int, duration: Long, onEnd: () -> Unit) {
        val from = ContextCompat.getColor(view.context, fromColorRes)
        val to = ContextCompat.getColor(view.context, toColorRes)
        ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
            this.duration = duration
            addUpdateListener { view.setBackgroundColor(it.animatedValue as Int) }
            doOnEnd { onEnd() }
            start()
        }
    }
}
