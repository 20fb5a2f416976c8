package chat.view

import app.persistence.dao.AttachmentDao

class AttachmentDaoResolver(
    private val scope: dk.a_2,
    qualifier: kk.a_2?,
    parameters: (() -> Any?)?
) : () -> AttachmentDao {
    override fun invoke(): AttachmentDao = scope.getKoin().a.h().c(AttachmentDao::class, null, null)
}
