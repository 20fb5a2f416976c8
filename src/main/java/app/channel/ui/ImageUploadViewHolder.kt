/*
 * Fills an upload preview row. It loads the upload's local URI into the image view, wires the
 * dismiss button to an ItemClickListener built from this holder and the upload, and passes the
 * progress container and bar to the base class's showUploadProgress for that upload.
 */
package app.channel.ui

import org.jetbrains.anko.dip
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.image.ImageLoader
import app.observer.ItemClickListener
import app.sync.UploadManager
import app.model.UploadItem
import com.quaranix.fruitcompany.engage.android.R

class ImageUploadViewHolder(private val imageLoader: ImageLoader,
                            lifecycleOwner: LifecycleOwner,
                            private val rootView : View,
                            val dismissListener: ContactUpdateListener,
                            fileUploader: UploadManager
) : BaseUploadViewHolder(rootView, lifecycleOwner, fileUploader) {
    override fun bindUpload(upload : UploadItem) {
        val rootView = rootView

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap;
        // the 8dp radius is converted to pixels for this view's context.
        imageLoader.load(upload.localUri)
                .apply(com.bumptech.glide.request.RequestOptions()
                        .transform(com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(rootView.context.dip(8))))
                        .placeholder(R.drawable.ic_image)
                        .error(R.drawable.ic_error_outline))
                .into(rootView.findViewById<ImageView>(R.id.imageUploadImageView))
        // The listener is replaced on every bind, so a reused holder reports the upload it was
        // last bound to.
        rootView.findViewById<ImageButton>(R.id.imageUploadDismissButton)
                .setOnClickListener(ItemClickListener(this, upload))
        showUploadProgress(
                upload,
                rootView.findViewById(R.id.imageUploadProgressBarContainer),
                rootView.findViewById(R.id.imageUploadProgressBar)
        )
    }

    companion object {
        internal val INITIAL_INDEX = 0
    }
}
