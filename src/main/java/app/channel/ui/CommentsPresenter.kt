package app.channel.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model.UploadItem
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.fruitcompany.engage.android.R

/**
 * The upload tray of the chat and of the new-post screen: one row per file being uploaded, with
 * its preview, progress and a dismiss button that reports to [presenterView].
 */
class CommentsPresenter(
    val imageLoader: ImageLoader,
    val presenterView: ContactUpdateListener,
    val previewManager: PreviewManager,
    val uploadManager: UploadManager,
    val channelViewModel: LifecycleOwner
) : RecyclerView.Adapter<BaseUploadViewHolder>() {

    private val items = mutableListOf<UploadItem>()

    /** Shows [uploads] and returns the position of the newest one (-1 when there is none). */
    fun updateItems(uploads: List<UploadItem>): Int {
        items.clear()
        items.addAll(uploads)
        notifyDataSetChanged()
        return items.size - 1
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = BaseUploadViewHolder.ITEM_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseUploadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_upload, parent, false)
        return ImageUploadViewHolder(imageLoader, channelViewModel, view, presenterView, uploadManager)
    }

    override fun onBindViewHolder(holder: BaseUploadViewHolder, position: Int) {
        holder.bindUpload(items[position])
    }
}
