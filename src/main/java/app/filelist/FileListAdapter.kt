package app.filelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.Navigator

/** The rows of a latest-files widget: one line per file with its name. */
class FileListAdapter(val navigator: Navigator) : RecyclerView.Adapter<FileListAdapter.FileViewHolder>() {

    /** The files the widget shows. */
    val files = mutableListOf<Any>()

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false), navigator)

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.name.text = (file as? Map<*, *>)?.get("name")?.toString() ?: file.toString()
    }

    class FileViewHolder(view: View, val navigator: Navigator) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
    }
}
