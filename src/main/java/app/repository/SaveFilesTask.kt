/*
 * Converts a batch of file-details responses into records, adds each creator's display name from
 * the contacts map, and saves the list in one DAO call. It returns that call's result.
 */
package app.repository

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.toFileDetails

class SaveFilesTask(
        private val fileResponses: List<FileDetailsResponse>,
        private val repository: DocumentsAppRepository,
        private val contacts: Map<String, ContactResponse>) {

    suspend operator fun invoke(): Any? {
        val fileDetails: List<FileDetails> = fileResponses.map {
            it.toFileDetails().copy(
                    createdByDisplayName = contacts[it.id]?.displayName
            )
        }
        return repository.fileDao.saveFileDetailsList(fileDetails)
    }
}
