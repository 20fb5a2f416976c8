package settings

import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.settings.LanguageActivity
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * Kind 0: the loaded languages fill the list. Kind 1: the picked language is checked in it.
 */
class LanguageChangeObserver(private val activity: LanguageActivity, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val adapter = activity.adapter
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                adapter.languages = (value as List<LanguagesResponse>?).orEmpty()
            }
            else -> adapter.languages.forEach { it.isSelected = it.language == value }
        }
        adapter.notifyDataSetChanged()
    }
}
