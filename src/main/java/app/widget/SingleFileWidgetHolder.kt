/*
 * Binds a single-file widget. When the content is a SingleFile, it fills the file card with the
 * name (the custom name first) and an icon and type label chosen from the attachment type derived
 * from the file name. It also shows an optional date and origin and attaches click listeners built
 * from the file and this holder. Any other content shows a translated not-found message and hides
 * the card. The details line joins the type label and, unless hidden, the formatted date.
 */
package app.widget

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import app.analytics.UrlNavigator
import app.attachment.getFileIcon
import app.databinding.SingleFileBinding
import app.homepage.widget.WidgetViewHolder
import app.repository.TranslationsRepository
import app.attachment.AttachmentTypes
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.image.ImageLoader
import app.intent.IntentHandler
import java.text.SimpleDateFormat
import java.util.Locale

class SingleFileWidgetHolder(
    private val binding: SingleFileBinding,
    urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    intentHandler: IntentHandler,
    imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository
) :
    WidgetViewHolder(binding.root) {

    override fun bind(widget: Widget, position: Int) {
        val file = widget.content
        if (file is WidgetContent.SingleFile) {
            // The settings are cast only after the content check, so a missing file never requires
            // SingleFileWidgetSettings.
            val settings = widget.settings as WidgetSettings.SingleFileWidgetSettings
            ViewUtils.setVisible(binding.noContactText, false)
            ViewUtils.setVisible(binding.contactContainer, true)
            binding.root.setOnClickListener(SingleFileClickListener(this, file))
            binding.fileName.text = settings.customName ?: file.name

            // The type is looked up from the file name alone. The same value picks both the icon
            // and the label below.
            val attachmentType = AttachmentTypes.getAttachmentType(file.name)
            binding.fileIcon.setImageResource(attachmentType.getFileIcon())

            val details = mutableListOf<String>()
            val filesTypeRes =
                binding.root.resources.getString(
                    when (attachmentType) {
                        AttachmentType.WORD -> R.string.file_type_name_word
                        AttachmentType.POWERPOINT -> R.string.file_type_name_powerpoint
                        AttachmentType.EXCEL -> R.string.file_type_name_excel
                        AttachmentType.PDF -> R.string.file_type_name_pdf
                        AttachmentType.IMAGE -> R.string.file_type_name_image
                        AttachmentType.VIDEO -> R.string.file_type_name_video
                        AttachmentType.TEXT -> R.string.file_type_name_text
                        else -> R.string.file_type_name_unknown
                    }
                )
            details += filesTypeRes
            if (!settings.hideDate) {
                // The pattern gives an abbreviated month, a two-digit day and the year, then
                // 12-hour time with an AM/PM marker, all in the device's default locale.
                val formattedDate = SimpleDateFormat(
                    "MMM dd, yyyy, hh:mm a",
                    Locale.getDefault()
                ).format(file.date)
                details += formattedDate
            }

            // When the origin is shown, setTextOrGone decides its visibility from file.origin.
            // When it is hidden, the view is forced to GONE and gets no click listener.
            if (!settings.hideOrigin) {
                binding.fileOrigin.text = file.origin
                ViewUtils.setTextOrGone(binding.fileOrigin, file.origin)
                binding.fileOrigin.setOnClickListener(SingleFileClickListener(file, this))
            } else {
                binding.fileOrigin.visibility = View.GONE
            }
            val separator = binding.root.resources.getString(R.string.dot)

            // Entries are joined with the dot string padded by single spaces, so two entries read
            // as type, space, dot, space, date. A hidden date leaves just the type, with no
            // separator.
            val span = details.joinToString(" $separator ") { it }
            val spannable = SpannableString(span)
            binding.details.text = spannable
            binding.details.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.errorMessage = translationsRepository.getStringLive(R.string.widget_single_file_not_found)
            ViewUtils.setVisible(binding.noContactText, true)
            ViewUtils.setVisible(binding.contactContainer, false)
        }
    }
}
