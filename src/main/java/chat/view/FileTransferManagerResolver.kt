package chat.view

import app.sync.FileTransferManager

class FileTransferManagerResolver(
    private val scope: dk.a_2,
    qualifier: kk.a_2?,
    parameters: (() -> Any?)?
) : () -> FileTransferManager {
    override fun invoke(): FileTransferManager = scope.getKoin().a.h().c(FileTransferManager::class, null, null)
}
