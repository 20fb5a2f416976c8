package app.contacts

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.channel.ui.ResultMapper
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import retrofit2.Response

/**
 * The profile screen's texts: server translations by key (profile field names, option values), with the key
 * itself when none is known.
 */
class ContactDetailsRepository(
    val coyoApiInterface: CoyoApiInterface,
    val appPreferences: AppPreferences,
    val resources: Resources
) {
    /** The server's translations, as the shown profile follows them (ActionFunction kind 3 maps the contact over them). */
    val liveTranslations = MutableLiveData<Map<String, String>>(emptyMap())

    /** Filled from the server's translation list by [loadTranslations] (app.channel.ui.ResultMapper kind 8 merges into it). */
    val translations: Map<String, String> get() = liveTranslations.value ?: emptyMap()

    fun translate(key: String): String = translations[key] ?: translations[key.uppercase()] ?: key

    /** Asks the server for its translation list and keeps it merged into [translations] (a failed answer keeps them). */
    @Suppress("UNCHECKED_CAST")
    fun loadTranslations(): Observable<Map<String, String>> =
        coyoApiInterface.getProfileTranslations()
            .flatMapObservable(ResultMapper(this) as Function<Response<List<TranslationResponse>>, ObservableSource<Map<String, String>>>)
            .doOnNext { liveTranslations.postValue(it) }
}
