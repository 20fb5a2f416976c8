/*
 * Binds a media album widget. The album's title, location and description go to text views through
 * ViewUtils.setTextOrGone, and the album's files are split by content type into images and other
 * files. Images flagged as preview fill an image group, other files become Attachment items in a
 * preview list, and previewImages appears when there are images but no previews. The holder also
 * acts as a NameCallback, opening the received URL through UrlNavigator.
 */
package app.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attachment.AttachmentTypes
import app.channel.details.NameCallback
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import app.databinding.MediaWidgetBinding as AdapterItemWidgetMediaBinding
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import io.noties.markwon.Markwon
import app.analytics.UrlNavigator
import app.timeline.details.AttachmentPreviewAdapter
import app.repository.TranslationsRepository
import chat.view.ViewUtils
import app.homepage.model.Widget

class MediaWidgetViewHolder(
    private val binding: AdapterItemWidgetMediaBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val imageLoader: ImageLoader,
    private val linkMessageClickedHandler: NameCallback,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository
) : WidgetViewHolder(binding.root), NameCallback {

    override fun bind(widget: Widget, position: Int) {
        val widgetSettings = widget.settings as WidgetSettings.MediaWidgetSettings
        val mediaWidget = widgetSettings.album
        binding.title.text = mediaWidget.title
        binding.location.text = mediaWidget.location
        binding.description.text = mediaWidget.description
        ViewUtils.setTextOrGone(binding.title, mediaWidget.title)
        ViewUtils.setTextOrGone(binding.location, mediaWidget.location)
        ViewUtils.setTextOrGone(binding.locationIcon, mediaWidget.location)
        ViewUtils.setTextOrGone(binding.description, mediaWidget.description)
        val someAttachments = widgetSettings.files
        val documentsAndLinkPreviewRecyclerView =
            binding.root.findViewById<RecyclerView>(R.id.mediaWidgetItemDocumentsAndLinkPreviews)
        documentsAndLinkPreviewRecyclerView.layoutManager =
            NonScrollingLinearLayoutManager(binding.root.context)
        // Adds the shared spacing decoration only once, so rebinding a recycled holder does not
        // stack spacing.
        if (documentsAndLinkPreviewRecyclerView.itemDecorationCount == 0)
            documentsAndLinkPreviewRecyclerView.addItemDecoration(spacingItemDecoration)
        documentsAndLinkPreviewRecyclerView.adapter =
            AttachmentPreviewAdapter(
                imageLoader,
                linkMessageClickedHandler
            )
        // A file whose contentType is null or does not start with "image/" counts as a document.
        val images =
            someAttachments.filter { isImage(it) }
        val documents = someAttachments.filterNot {
            isImage(
                it
            )
        }.map { toAttachment(it) }
        // Only images with the preview flag go into the group, but the click listeners still
        // receive every image.
        val previews =
            images.filter { it.preview }
                .map { toAttachment(it) }
        if (previews.isNotEmpty()) {
            binding.imageGroup.apply {
                // The third argument is images.size - 3 when there are more than two previews,
                // else images.size - previews.size. For example, 6 images with 4 previews give 3,
                // and 6 images with 2 previews give 4.
                setAttachments(
                    previews,
                    imageLoader,
                    if (previews.size > 2)
                        images.size - 3
                    else
                        images.size - previews.size
                )
                visibility = View.VISIBLE
                // The group passes 0 to MediaItemClickListener, and previewImages below passes 1.
                setOnClickListener(MediaItemClickListener(this@MediaWidgetViewHolder, images, 0))
            }
        } else {
            binding.imageGroup.visibility = View.GONE
        }

        with(binding.documentsAndLinksList) {
            if (!documents.isEmpty()) {
                visibility = View.VISIBLE
                // The cast relies on this list's adapter being an AttachmentPreviewAdapter;
                // notifyDataSetChanged follows submitList to redraw every row.
                with(adapter as AttachmentPreviewAdapter) {
                    submitList(documents)
                    notifyDataSetChanged()
                }
            } else
                visibility = View.GONE
        }

        // previewImages shows only when images exist and none of them is a preview, which is
        // exactly when imageGroup is hidden despite having images.
        ViewUtils.setVisible(binding.previewImages, images.isNotEmpty() && previews.isEmpty())
        // The template is filled with the total image count, not the preview count.
        binding.imageCount =
            translationsRepository.getStringLive(
                R.string.widget_media_view_items_title,
                images.size.toString()
            )
        binding.previewImages
            .setOnClickListener(
                MediaItemClickListener(
                    this,
                    images,
                    1
                )
            )
    }

    fun isImage(response: WidgetMediaFileResponse) =
        response.contentType?.startsWith("image/") == true

    /**
     * Treats the received string as a URL and navigates to it.
     */
    override fun onNameChanged(url: String) {
        urlNavigator.navigateFromUrl(url)
    }

    /**
     * The file id fills three id fields, a missing sender becomes an empty string, and the type is
     * derived from the file name. The numeric fields are zero, the path points at the sender's
     * document, and storage is marked as the local file library.
     */
    fun toAttachment(response: WidgetMediaFileResponse): Attachment {
        return Attachment(
            response.id,
            response.id,
            response.senderId ?: "",
            response.name,
            response.contentType,
            AttachmentTypes.fromFileName(response.name).name,
            0L,
            0L,
            0L,
            "/web/senders/${response.senderId}/documents/${response.id}",
            null,
            response.id,
            AttachmentStorage.LOCAL_FILE_LIBRARY.name
        )
    }

}
