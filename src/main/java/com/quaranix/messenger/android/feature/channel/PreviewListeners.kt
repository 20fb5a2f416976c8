package com.quaranix.messenger.android.feature.channel

import app.chat.view.MessageAttachmentView
import app.model.Contact
import chat.GifPreviewLoader
import chat.OnAvatarClickedListener
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** Passes an avatar tap of a message view on to the chat's avatar handler. */
class ChannelAvatarListener(private val listener: OnAvatarClickedListener) : (Contact) -> Unit {
    override fun invoke(contact: Contact) = listener.onEvent(contact)
}

/** Passes a tap on an attachment image on to the chat's image handler. */
class GifLoaderAdapter(private val loader: GifPreviewLoader) : (Attachment, MessageAttachmentView) -> Unit {
    override fun invoke(attachment: Attachment, view: MessageAttachmentView) = loader.onAttachmentClicked(attachment, view)
}
