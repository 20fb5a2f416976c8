/*
 * Fetches the server's content languages on the api dispatcher, marks the one stored in
 * preferences as selected, and publishes the list. A separate live value holds the language the
 * user picks. It starts from the stored preference, and selectLanguage only sets that live value.
 */
package settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ErrorStateHandler
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The content languages of the server and the one the user picked.
 */
class LanguageViewModel(
    private val apiInterface: CoyoApiInterface,
    private val sharedPrefsStorage: AppPreferences,
    private val apiDispatcher: CoroutineContext,
    private val errorHandler: ErrorStateHandler
) : ViewModel() {

    private val mutableLanguages = MutableLiveData<List<LanguagesResponse>>()
    val languages: LiveData<List<LanguagesResponse>> = mutableLanguages

    private val mutableSelectedLanguage = MutableLiveData(sharedPrefsStorage.getContentLanguage())
    val selectedLanguage: LiveData<String> = mutableSelectedLanguage

    /**
     * The preference is read again at load time, so the check follows the language stored now. A
     * null body gives an empty list, and any exception goes to the error handler instead of being
     * posted.
     */
    fun loadLanguages() {
        viewModelScope.launch(apiDispatcher) {
            try {
                val response = apiInterface.languages()
                val selected = sharedPrefsStorage.getContentLanguage()
                val list = response.body().orEmpty().map { it.copy(isSelected = it.language == selected) }
                // Uses postValue because this runs on the api dispatcher, not necessarily on the
                // main thread.
                mutableLanguages.postValue(list)
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    fun selectLanguage(language: String) {
        // Direct assignment, so this must be called on the main thread.
        mutableSelectedLanguage.value = language
    }
}
