package chat.view

import app.persistence.dao.AttachmentDao

class AttachmentDaoResolver(
    private val scope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> AttachmentDao {
    override fun invoke(): AttachmentDao = scope.getKoin().get<AttachmentDao>(AttachmentDao::class, null, null)
}
