/*
 * Binds a user-profile widget. Item-state content fills a contact card: the state goes to the data
 * binding, and the email, phone and department rows go through setTextOrGone. The details block
 * follows settings.showDetails, the avatar loads from the image, thumbnail and placeholder URLs,
 * and click listeners are attached. Any other content shows a translated not-found message
 * instead. onNameChanged forwards URLs to UrlNavigator.
 */
package app.widget

import app.analytics.UrlNavigator
import app.channel.details.NameCallback
import app.databinding.ContactDetailsBinding
import app.homepage.widget.WidgetViewHolder
import app.repository.TranslationsRepository
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.image.ImageLoader
import app.intent.IntentHandler

class UserProfileWidgetHolder(
    private val binding: ContactDetailsBinding,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val intentHandler: IntentHandler,
    private val imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository
) :
    WidgetViewHolder(binding.root), NameCallback {

    override fun bind(widget: Widget, position: Int) {
        // The settings are cast before the content check, so even the not-found branch requires
        // UserProfileWidgetSettings.
        val settings = widget.settings as WidgetSettings.UserProfileWidgetSettings
        val contact = widget.content
        if (contact is WidgetContent.ItemState) {

            binding.itemState = contact
            ViewUtils.setVisible(binding.noContactText, false)
            ViewUtils.setVisible(binding.contactContainer, true)
            ViewUtils.setVisible(binding.contactDetail, settings.showDetails)
            // Each label is given the same value as its field, so a label and its value are
            // handled alike by setTextOrGone.
            ViewUtils.setTextOrGone(binding.email, contact.email)
            ViewUtils.setTextOrGone(binding.emailLabel, contact.email)
            ViewUtils.setTextOrGone(binding.phone, contact.phone)
            ViewUtils.setTextOrGone(binding.phoneLabel, contact.phone)
            ViewUtils.setTextOrGone(binding.department, contact.department)
            ViewUtils.setTextOrGone(binding.departmentLabel, contact.department)

            ViewUtils.setVisible(binding.externalWorkspaceMember, contact.externalMember)

            // The three listeners share the contact and this holder and differ only in the last
            // argument: 0 for the whole card, 1 for the email and 2 for the phone.
            ViewUtils.setOnClickCompat(binding.root, ContactClickListener(contact, this, 0))
            ViewUtils.setOnClickCompat(binding.email, ContactClickListener(contact, this, 1))
            ViewUtils.setOnClickCompat(binding.phone, ContactClickListener(contact, this, 2))

            // Inside apply, image and initials refer to the avatar binding's own views.
            binding.avatar.apply {
                imageLoader.loadAvatar(
                    contact.imageUrl,
                    contact.thumbnailUrl,
                    contact.placeholderUrl,
                    imageView = image,
                    initialsView = initials
                )
            }
        } else {
            binding.errorMessage = translationsRepository.getStringLive(R.string.widget_user_profile_not_found)
            ViewUtils.setVisible(binding.noContactText, true)
            ViewUtils.setVisible(binding.contactContainer, false)
        }

    }

    override fun onNameChanged(url: String) {
        urlNavigator.navigateFromUrl(url)
    }

}
