package app.repository

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Translations from the app's string resources. updateResources switches to the resources of a
 * newly configured context (for example after a language change), and every live string handed
 * out so far is refreshed from them.
 */
class DefaultTranslationsRepository(context: Context) : TranslationsRepository {

    @Volatile
    private var resources: Resources = context.resources

    private val liveStrings = mutableListOf<Pair<MutableLiveData<String>, () -> String>>()

    override fun getString(resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) resources.getString(resId) else resources.getString(resId, *formatArgs)

    override fun getStringLive(resId: Int, vararg formatArgs: Any?): LiveData<String> =
        live { getString(resId, *formatArgs) }

    override fun getQuantityStringLive(resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> =
        live {
            if (formatArgs.isEmpty()) resources.getQuantityString(resId, quantity)
            else resources.getQuantityString(resId, quantity, *formatArgs)
        }

    override fun updateResources(resources: Resources) {
        this.resources = resources
        synchronized(liveStrings) {
            liveStrings.forEach { (data, lookup) -> data.postValue(lookup()) }
        }
    }

    private fun live(lookup: () -> String): LiveData<String> {
        val data = MutableLiveData(lookup())
        synchronized(liveStrings) { liveStrings.add(data to lookup) }
        return data
    }
}
