/*
 * Wraps one change to the upload table as a Callable. The request and wrapper constructors keep
 * the upload to save, and the id constructor keeps only the id to delete. call() chooses between
 * the two by whether an upload is held and returns the DAO's result.
 */
package app.createchannel.contacts

import app.model.UploadItem
import app.model.UploadRequest
import app.model.UploadWrapper
import app.sync2.UploadRepository
import java.util.concurrent.Callable

/** Stores a requested or wrapped upload, or deletes the upload of the given id. */
class UploadCallable private constructor(private val repository: UploadRepository, private val upload: UploadItem?,
                                         private val deleteId: String?) : Callable<Any> {

    constructor(repository: UploadRepository, request: UploadRequest) : this(repository, request.upload, null)
    constructor(repository: UploadRepository, wrapper: UploadWrapper) : this(repository, wrapper.upload, null)
    /**
     * This is the removal case, so call() runs the DAO's delete instead of a save.
     */
    constructor(repository: UploadRepository, uploadId: String) : this(repository, null, uploadId)

    override fun call(): Any =
            if (upload != null) repository.fileUploadDao.save(upload)
            else repository.fileUploadDao.delete(deleteId!!)
}
