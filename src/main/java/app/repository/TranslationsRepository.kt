/*
 * Declares string and plural lookups, each returned either directly or as LiveData, plus a way to
 * replace the backing Resources.
 */
package app.repository

import android.content.res.Resources
import androidx.lifecycle.LiveData

interface TranslationsRepository {

    fun getStringLive(resId: Int, vararg formatArgs: Any?): LiveData<String>

    fun getString(resId: Int, vararg formatArgs: Any?): String

    fun updateResources(resources: Resources)

    fun getQuantityStringLive(resId: Int, quantity: Int, vararg formatArgs: Any?): LiveData<String>
}
