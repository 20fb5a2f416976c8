package app.channel.ui

import org.jetbrains.anko.dip
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.image.ImageLoader
import app.observer.ItemClickListener
import app.sync.UploadManager
import app.upload.UploadItem
import com.quaranix.fruitcompany.engage.android.R

/**
 * Binds an upload item: the image preview, the dismiss button and the upload progress.
 */
class ImageUploadViewHolder(private val imageLoader: ImageLoader,
                            lifecycleOwner: LifecycleOwner,
                            private val rootView : View,
                            val dismissListener: ContactUpdateListener,
                            fileUploader: UploadManager
) : UploadItemHolder(rootView, lifecycleOwner, fileUploader) {
    override fun bindUpload(upload : UploadItem) {
        val rootView = rootView

        // Loads upload.uri into imageUploadImageView. The view is looked up from rootView on every
        // bind.
        imageLoader.load(upload.uri)
                .L(c3.g()
                        .G(k2.c(t2.g(), t2.o(rootView.context.dip(8))), true)
                        .x(R.drawable.ic_image)
                        .l(R.drawable.ic_error_outline))
                .Q(rootView.findViewById<ImageView>(R.id.imageUploadImageView))
        // The dismiss click gets this holder together with the upload being bound.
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
