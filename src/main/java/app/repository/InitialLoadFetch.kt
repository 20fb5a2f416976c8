/*
 * Wraps one fetchFile call on the repository's API for a fixed file and parent id, and returns its
 * result unchanged.
 */
package app.repository

import com.quaranix.messenger.android.io.api.CoyoApiInterface

class InitialLoadFetch(
        private val repository: DocumentsAppRepository,
        private val fileId: String,
        private val parentId: String) {

    suspend operator fun invoke(): Any {
        return repository.api.fetchFile(fileId, parentId)
    }
}
