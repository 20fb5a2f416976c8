/*
 * Renders one page row: avatar or initials, title, a localized subscriber count, a subscribe
 * button that reflects the page's state, and an optional cover. bind stores the PageItem in item
 * so click actions can read it, and routes button presses to the injected PageActionListener. The
 * count and button label come from the translations repository as live values set on the binding.
 */
package app.evtaria

import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.PageItemBinding
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import java.text.DecimalFormat
import java.text.NumberFormat
import app.image.ImageLoader
import app.list.CommentViewHolderBase
import app.list.ListItem
import ui.DimensionUtils

class PageViewHolder(
    val binding: PageItemBinding,
    val imageLoader: ImageLoader,
    val onActionClickPage: PageActionListener,
    val translationsRepository: TranslationsRepository,
) : CommentViewHolderBase(binding.root) {

	var item: PageItem? = null

	/** The row's subscribe/unsubscribe listener under the name PageActionListener2 reads. */
	@JvmField
	val actionListener: PageActionListener = onActionClickPage

	/**
	 * Integer formatter for the default locale, so grouping follows it; for example, 12345 may
	 * show as "12,345".
	 */
	private val subscribersFormat: NumberFormat = DecimalFormat.getIntegerInstance()

    override fun bind(listItem: ListItem?) {
	    // A null listItem leaves item null, and the let below then skips all binding, so the views
	    // keep their previous content.
	    item = listItem as PageItem?
		item?.let { item ->
			val page = item.page

			item.page.images?.avatar.let { avatarUrl ->
				val initials = page.initials
				val pageImageView = binding.pageImageView
				val pageImageReplacementInitial = binding.pageImageReplacementInitial
				// Without an avatar the page's initial is shown instead
				if (avatarUrl == null || avatarUrl.isBlank()) {
					pageImageReplacementInitial.visibility = View.VISIBLE
					pageImageReplacementInitial.text = initials
					pageImageView.visibility = View.INVISIBLE
				} else {
					pageImageReplacementInitial.visibility = View.INVISIBLE
					pageImageView.visibility = View.VISIBLE
					imageLoader.load(avatarUrl)
						.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(DimensionUtils.dpToPx(view.context, 5)))
						.placeholder(R.drawable.ic_image_place_holder)
						.error(R.drawable.ic_error_outline)
						.into(pageImageView)
				}
			}

			binding.title.text = page.title
			// A missing count shows as 0. The raw number picks the plural form, and the formatted
			// string is what is displayed.
			val subscribers = page.subscribersCount?.toInt() ?: 0
			binding.setSubscribersCount(translationsRepository.getQuantityStringLive(R.plurals.page_subscribers_count,
				subscribers, subscribersFormat.format(subscribers)
			))

			val subscribeButton = binding.subscribeButton
			// Branches are checked in order, so autoSubscribe wins even when isSubscribed is also
			// true.
			when {
				page.autoSubscribe -> {
					subscribeButton.icon = ContextCompat.getDrawable(view.context, R.drawable.ic_pin_alt)
					binding.setSubscribeText(translationsRepository.getStringLive(R.string.page_auto_subscribed_button))
					subscribeButton.isEnabled = false
				}
				page.isSubscribed -> {
                    subscribeButton.icon = ContextCompat.getDrawable(view.context, R.drawable.ic_button_check)
					binding.setSubscribeText(translationsRepository.getStringLive(R.string.page_unsubscribe_button))
					subscribeButton.isEnabled = true
					subscribeButton.setOnClickListener { onActionClickPage.onUnsubscribe(page) }
				}
				!page.isSubscribed -> {
					subscribeButton.icon = null
					binding.setSubscribeText(translationsRepository.getStringLive(R.string.community_join_button))
					subscribeButton.isEnabled = true
					subscribeButton.setOnClickListener { onActionClickPage.onSubscribe(page) }
				}
			}

            if (page.hasCover()) {
                binding.cover.visibility = View.VISIBLE
                imageLoader.load(page.images?.cover.toString())
                    .into(binding.cover)
            } else {
                binding.cover.visibility = View.GONE
            }

			// Applies the bound values immediately instead of waiting for the next frame, so the
			// row is drawn with this page's data.
			binding.executePendingBindings()
		}
    }
}
