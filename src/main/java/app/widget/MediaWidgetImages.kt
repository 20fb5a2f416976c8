package app.widget

import android.view.Gravity
import android.widget.TextView
import app.image.ImageLoader
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.ImageGroupView

/**
 * Shows a media widget's preview [images] and, when [moreCount] is above zero, a "+N" tile for the
 * images not previewed.
 */
fun ImageGroupView.setAttachments(images: List<Attachment>, imageLoader: ImageLoader, moreCount: Int) {
    setImages(images, imageLoader, null)
    if (moreCount > 0) {
        addView(TextView(context).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            gravity = Gravity.CENTER
            text = "+$moreCount"
        })
    }
}
