package app.colleagues

import androidx.lifecycle.MutableLiveData
import app.apps.ContactsInteractor
import kotlinx.coroutines.rx2.await

/** Loads all colleagues from the server into the local contacts; [isLoading] is true meanwhile. */
class ColleaguesLoader(
    private val contactsInteractor: ContactsInteractor,
    private val isLoading: MutableLiveData<Boolean>
) {
    suspend fun load() {
        isLoading.postValue(true)
        try {
            contactsInteractor.updateAllMembers().await()
        } finally {
            isLoading.postValue(false)
        }
    }
}
