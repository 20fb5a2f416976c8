package app.repository

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The resource's key under which the server keeps a custom translation (its entry name). */
fun Resources.getTranslationKey(resId: Int): String = getResourceEntryName(resId)

/**
 * Bundled strings with the tenant's custom translations (table custom_translations, keyed by the resource
 * entry name, "_one"/"_other" appended for plurals) taking precedence.
 */
class TranslationsRepositoryImpl(val application: Application, database: CoyoDatabase) : TranslationsRepository {

    /** The stored custom translations. */
    val userDao = CustomTranslations(database)

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        var result = ""
        SingleStringTask(this, resId, { result = it }, formatArgs).run()
        return result
    }

    override fun getStringLive(resId: Int, vararg formatArgs: Any?): LiveData<String> {
        val live = MutableLiveData<String>()
        scope.launch { SingleStringTask(this@TranslationsRepositoryImpl, resId, { live.postValue(it) }, formatArgs).run() }
        return live
    }

    override fun getQuantityStringLive(resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String> {
        val live = MutableLiveData<String>()
        val suffix = if (quantity == 1) "_one" else "_other"
        scope.launch { QuantityStringTask(this@TranslationsRepositoryImpl, resId, suffix, { live.postValue(it) }, formatArgs, quantity).run() }
        return live
    }

    /** The plural form [suffix] of [resId] for [pluralCategory], handed to [callback]. */
    fun getQuantityStringForm(resId: Int, pluralCategory: Int, suffix: String, vararg formatArgs: Any?, callback: (String) -> Unit) {
        QuantityStringTask(this, resId, suffix, callback, formatArgs, pluralCategory).run()
    }

    override fun updateResources(resources: Resources) {
        // Strings are read from the application's resources on every call.
    }

    /** Lookup of one custom translation. */
    class CustomTranslations(private val database: CoyoDatabase) {
        class Entry(val key: String, val value: String)

        fun findUser(key: String): Entry? =
            database.query("SELECT customTranslation FROM custom_translations WHERE id = ?", arrayOf<Any?>(key)).use {
                if (it.moveToFirst()) Entry(key, it.getString(0)) else null
            }
    }
}
