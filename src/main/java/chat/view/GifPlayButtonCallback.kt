package chat.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.views.AttachmentWithPreview

class GifPlayButtonCallback(private val preview: AttachmentWithPreview) : androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        preview.findViewById<TextView>(R.id.gifPlayButton).visibility = View.VISIBLE
    }
}
