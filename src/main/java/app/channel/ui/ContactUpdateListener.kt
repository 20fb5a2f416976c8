package app.channel.ui

import app.model.UploadItem

/** Told when the user dismisses an upload in the upload tray. */
interface ContactUpdateListener {
    fun onContactUpdated(upload: UploadItem)
}
