/*
 * An image view that shows the spinner drawable at 18 dp square and starts out hidden. setVisible
 * toggles its visibility and starts or stops an endless one-second rotation about its centre.
 */
package chat.view

import org.jetbrains.anko.dip
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.quaranix.fruitcompany.engage.android.R

class LoadingSpinnerView(context: Context) : AppCompatImageView(context, null) {

    /**
     * Last requested state; a repeated request returns early, so the running rotation is not
     * restarted.
     */
    private var isVisible: Boolean = false

    init {
        visibility = View.GONE
        setImageResource(R.drawable.spinner)
        val defaultSize = this.context.dip(18)
        // A freshly built view usually has no layout params, so the fallback creates 18 dp × 18 dp
        // params.
        layoutParams = layoutParams?.apply { width = defaultSize; height = defaultSize } ?:
                ViewGroup.LayoutParams(defaultSize, defaultSize)
    }


    fun setVisible(isVisible: Boolean) {
        if (isVisible == this.isVisible) {
            return
        }

        this.isVisible = isVisible
        visibility = if (isVisible) View.VISIBLE else View.GONE

        if (this.isVisible) {
            // Pivot 0.5/0.5 relative to self is the view's centre; one full turn takes 1000 ms and
            // repeats without end until clearAnimation.
            val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
            }
            this.startAnimation(rotate)
        } else {
            this.clearAnimation()
        }
    }
}
