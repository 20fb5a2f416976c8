package downloads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.filedetails.CoyoFile
import com.quaranix.messenger.android.feature.Navigator

/**
 * The rows of a downloads widget: one line per download (its title or name); a tap opens the
 * file's details screen, or the download's address when it is no file of a sender.
 */
class DownloadsAdapter(private val navigator: Navigator) : RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder>() {

    /** The downloads as the widget settings hold them (maps with title/name and the file's id and senderId, or url; or strings). */
    val items = mutableListOf<Any>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder =
        DownloadViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val item = items[position]
        val map = item as? Map<*, *>
        val title = map?.let { (it["title"] ?: it["name"])?.toString() } ?: item.toString()
        val url = map?.get("url")?.toString()
        val file = map?.takeIf { it["id"] != null && it["senderId"] != null }?.let { CoyoFile(id = it["id"].toString(), senderId = it["senderId"].toString()) }
        holder.text.text = title
        holder.itemView.setOnClickListener(when {
            file != null -> View.OnClickListener { navigator.openFile(file) }
            url != null -> View.OnClickListener { navigator.openUrl(url) }
            else -> null
        })
    }

    class DownloadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }
}
