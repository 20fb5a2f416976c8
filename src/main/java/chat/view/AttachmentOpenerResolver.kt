package chat.view

import app.channel.details.AttachmentOpener

class AttachmentOpenerResolver(
    private val scope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> AttachmentOpener {
    override fun invoke(): AttachmentOpener = scope.getKoin().get<AttachmentOpener>(AttachmentOpener::class, null, null)
}
