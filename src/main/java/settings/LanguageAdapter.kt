/*
 * Shows each content language as a row with its name and a radio button that is checked for the
 * selected one, and hands the tapped language to the listener. The list is assigned from outside
 * through languages, and assigning it does not redraw anything, so whoever sets it must notify the
 * adapter afterwards.
 */
package settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse

/**
 * The content languages, the selected one checked; a tap goes to the listener.
 */
class LanguageAdapter(private val listener: LanguageSelectionListener) :
    RecyclerView.Adapter<LanguageAdapter.Holder>() {

    /**
     * Replaced as a whole by the caller; it stays empty until the first load, so no rows show
     * before then.
     */
    var languages: List<LanguagesResponse> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.languageName)
        val selected: RadioButton = view.findViewById(R.id.languageSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = languages[position]
        // Falls back to the language code when the server sends no display name.
        holder.name.text = language.displayName ?: language.language
        holder.selected.isChecked = language.isSelected
        // The lambda captures this row's language, so a recycled holder reports the item it was
        // last bound to.
        holder.itemView.setOnClickListener { listener.onLanguageSelected(language) }
    }
}
