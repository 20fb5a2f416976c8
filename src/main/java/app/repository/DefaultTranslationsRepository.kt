package app.repository

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

/**
 * Translations from the app's string resources. updateResources switches to the resources of a
 * newly configured context (for example after a language change), and every live string handed
 * out so far is refreshed from them.
 */
class DefaultTranslationsRepository(context: Context) : TranslationsRepository {

    @Volatile
    private var resources: Resources = context.resources

    private val liveStrings = mutableListOf<Pair<java.lang.ref.WeakReference<MutableLiveData<String>>, () -> String>>()

    /** The tenant's custom translations by resource entry name; they take precedence over the bundled strings. */
    private val customTranslations = java.util.concurrent.ConcurrentHashMap<String, String>()

    /**
     * Bundled strings with the custom translations stored through [translationDao] over them. They
     * are read once in the background; strings handed out before are refreshed then.
     */
    constructor(context: Context, translationDao: app.persistence.dao.StubDao, api: com.quaranix.messenger.android.io.api.CoyoApiInterface) : this(context) {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try {
                customTranslations.putAll(translationDao.loadAll())
                updateResources(resources)
            } catch (e: Exception) {
                timber.log.Timber.w(e, "custom translations not loaded")
            }
        }
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        val custom = if (customTranslations.isEmpty()) null else customTranslations[resources.getTranslationKey(resId)]
        return when {
            custom != null && formatArgs.isEmpty() -> custom
            custom != null -> String.format(custom, *formatArgs)
            formatArgs.isEmpty() -> resources.getString(resId)
            else -> resources.getString(resId, *formatArgs)
        }
    }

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
            liveStrings.removeAll { it.first.get() == null }
            liveStrings.forEach { (data, lookup) -> data.get()?.postValue(lookup()) }
        }
    }

    private fun live(lookup: () -> String): LiveData<String> {
        val data = MutableLiveData(lookup())
        synchronized(liveStrings) {
            liveStrings.removeAll { it.first.get() == null }
            liveStrings.add(java.lang.ref.WeakReference(data) to lookup)
        }
        return data
    }
}
