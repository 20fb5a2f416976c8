package chat.view

import app.channel.details.AttachmentOpener

class AttachmentOpenerResolver(
    private val scope: dk.a_2,
    qualifier: kk.a_2?,
    parameters: (() -> Any?)?
) : () -> AttachmentOpener {
    override fun invoke(): AttachmentOpener = scope.getKoin().a.h().c(AttachmentOpener::class, null, null)
}
