package settings

import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/** Receives the content language tapped in the list. */
interface LanguageSelectionListener {
    fun onLanguageSelected(languagesResponse: LanguagesResponse)
}
