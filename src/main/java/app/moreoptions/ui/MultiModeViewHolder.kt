/*
 * Serves four kinds of search row from one view holder class. Each public constructor fixes a mode
 * and pairs that mode's binding type with an ImageLoader or a TranslationsRepository. bind
 * branches on the mode and casts the binding and the dependency back to the types that constructor
 * supplied. A result of the wrong type makes bind return early, and the row keeps its previous
 * content.
 */
package app.moreoptions.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.async.dpToPixelsInt
import app.async.formatRelativeDate
import app.async.htmlToText
import app.channel.model.getFileIcon
import app.databinding.GlobalSearchFooterBinding
import app.databinding.GlobalSearchSenderBinding
import app.databinding.ImageItemBinding
import app.databinding.TranslationItemBinding
import app.repository.TranslationsRepository
import app.attachment.AttachmentTypes
import app.attachment.getFileIcon
import com.quaranix.fruitcompany.engage.android.R
import app.image.ImageLoader
import search.SearchResultItems
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Stays private so that the mode, binding and dependency always arrive in one of the four
 * combinations the public constructors create; the casts in bind and bindSenderImage depend on
 * this.
 */
class MultiModeViewHolder private constructor(
    private val mode: Int,
    private val binding: ViewBinding,
    private val dependency: Any
) : UiModelViewHolder(binding.root) {

    constructor(
        binding: ImageItemBinding,
        imageLoader: ImageLoader
    ) : this(DOCUMENT_ITEM_MODE, binding, imageLoader)

    constructor(
        binding: GlobalSearchFooterBinding,
        translationsRepository: TranslationsRepository
    ) : this(FOOTER_MODE, binding, translationsRepository)

    constructor(
        binding: TranslationItemBinding,
        translationsRepository: TranslationsRepository
    ) : this(TRANSLATION_ITEM_MODE, binding, translationsRepository)

    constructor(
        binding: GlobalSearchSenderBinding,
        imageLoader: ImageLoader
    ) : this(SENDER_ITEM_MODE, binding, imageLoader)

    override fun bind(uiModel: SearchResultItems) {
        when (mode) {
            DOCUMENT_ITEM_MODE -> {
                // Stored before the type check, so a result that is not a Document is still
                // recorded as current even though the views are not updated.
                this.currentUiModel = uiModel
                if (uiModel !is SearchResultItems.Document) {
                    return
                }
                // After this cast, binding is smart-cast to ImageItemBinding for the rest of the
                // branch.
                binding as ImageItemBinding
                binding.titleText.text = uiModel.fileName.htmlToText()
                binding.subtitleText.text = uiModel.senderName.htmlToText()
                binding.dateText.text = uiModel.date.formatRelativeDate()
                // The icon comes from the attachment type that AttachmentTypes derives from the
                // file name.
                binding.imageView.setImageResource(
                    AttachmentTypes.getType(uiModel.fileName).getFileIcon()
                )
            }
            SENDER_ITEM_MODE -> {
                this.currentUiModel = uiModel
                if (uiModel !is SearchResultItems.Sender) {
                    return
                }
                binding as GlobalSearchSenderBinding
                binding.senderInitialText.text = uiModel.name.htmlToText()
                bindSenderImage(uiModel.imageUrl, uiModel.initials)
            }
            FOOTER_MODE -> {
                // Unlike the document and sender modes, the footer and translation modes never
                // update currentUiModel.
                if (uiModel !is SearchResultItems.Footer) {
                    return
                }
                binding as GlobalSearchFooterBinding
                // Passes the LiveData from getStringLive rather than a resolved string, so the
                // binding receives an observable value.
                binding.setText((dependency as TranslationsRepository).getStringLive(uiModel.translationKey))
            }
            TRANSLATION_ITEM_MODE -> {
                if (uiModel !is SearchResultItems.TranslationItem) {
                    return
                }
                binding as TranslationItemBinding
                val translationsRepository = dependency as TranslationsRepository
                binding.text = translationsRepository.getStringLive(uiModel.translationKey)
                // Wraps the static textResource in a new MutableLiveData on each bind, so the
                // binding can take it the same way as the translated text.
                binding.setTextResource(MutableLiveData(uiModel.textResource))
            }
        }
    }

    /**
     * Called only from sender mode, since the casts here hold only for a GlobalSearchSenderBinding
     * paired with an ImageLoader.
     */
    private fun bindSenderImage(url: String?, initials: String?) {
        binding as GlobalSearchSenderBinding
        // With a null or empty URL, the initials replace the image. INVISIBLE keeps the hidden
        // view's space in the layout.
        if (url.isNullOrEmpty()) {
            binding.senderImageView.visibility = View.INVISIBLE
            binding.senderNameText.visibility = View.VISIBLE
            binding.senderNameText.text = initials

        } else {
            binding.senderNameText.visibility = View.INVISIBLE
            binding.senderImageView.visibility = View.VISIBLE
            (dependency as ImageLoader).load(url)
                .transform(CenterCrop(), RoundedCorners(5.dpToPixelsInt()))
                .placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_error_outline)
                .into(binding.senderImageView)
        }
    }

    /**
     * Mode values are compared only in bind, so each one just has to be distinct.
     */
    companion object {
        const val FOOTER_MODE = 1
        const val SENDER_ITEM_MODE = 3
        const val DOCUMENT_ITEM_MODE = 0
        const val TRANSLATION_ITEM_MODE = 2
    }
}
