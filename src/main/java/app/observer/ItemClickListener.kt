package app.observer

import android.view.View
import app.channel.ui.ImageUploadViewHolder
import app.model.UploadItem

/** The dismiss button of an upload in the chat's upload tray: hands the upload to the holder's listener (which cancels it). */
class ItemClickListener(private val holder: ImageUploadViewHolder, private val upload: UploadItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.dismissListener.onContactUpdated(upload)
    }
}
