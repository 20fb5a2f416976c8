package app.uploads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.db.adapters.ActionFunction
import app.model.UploadItem
import app.sync2.UploadRepository

/** Keeps a list of uploads current: [storedUploads] re-reads the uploads set in [uploads] from the database. */
class ContactViewModelRef(val uploadRepository: UploadRepository) {

    val uploads = MutableLiveData<ArrayList<UploadItem>>()

    @Suppress("UNCHECKED_CAST")
    val storedUploads: LiveData<List<UploadItem>> =
        Transformations.switchMap(uploads, ActionFunction(this) as androidx.arch.core.util.Function<ArrayList<UploadItem>, LiveData<List<UploadItem>>>)
}
