package app.settings.language

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/** A row of the content language list; a tap applies its language through [translationsRepository]. */
class LanguageViewHolder(view: View, val translationsRepository: LanguageSwitch) : RecyclerView.ViewHolder(view)

/** Switches the app's content language. */
fun interface LanguageSwitch {
    fun apply(language: LanguagesResponse)
}
