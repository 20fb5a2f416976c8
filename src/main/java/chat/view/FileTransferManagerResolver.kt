package chat.view

import app.sync.FileTransferManager

class FileTransferManagerResolver(
    private val scope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> FileTransferManager {
    override fun invoke(): FileTransferManager = scope.getKoin().get<FileTransferManager>(FileTransferManager::class, null, null)
}
