/*
 * Turns one Android click into one of thirty screen actions, so a single listener class can serve
 * galleries, timeline rows, onboarding forms, search filters, widgets, attachments and like
 * sheets. Each public or internal constructor stores a fixed kind number together with the two
 * objects it was given, and the primary constructor is private, so every instance comes from one
 * of those pairings. When a click arrives, onClick switches on the kind and casts the two stored
 * objects back to the types that constructor took. The matching branch then acts on them, either
 * by calling a listener or navigator or by starting the view model requests.
 */
package app.timeline

import android.content.Intent
import android.net.Uri
import android.view.View
import logging.Log2
import app.apps.LoginHandler
import app.callbacks.ResultHolder
import app.channel.details.LinkMessageClickedHandler
import app.content.DispatchingObserver
import app.model.TimelineItem
import app.data.TimelineUIListItem
import app.list.ListItem
import app.databinding.ChangePasswordBinding
import app.databinding.OnBoardingLoginBinding
import app.databinding.OnBoardingProgressBinding
import app.filelist.FileListAdapter
import app.util.toFileEntity
import app.likes.sheet.LikeItem
import app.likes.sheet.LikeItemViewHolder
import app.login.ChangePasswordSuccessMapper
import app.login.LoginResultHandler
import app.model.Contact
import app.model.Sender
import app.onboarding.AuthProviderViewHolder
import app.onboarding.ErrorTextHandler
import app.onboarding.ChangePasswordFragment
import app.onboarding.ProgressVisibilityHandler
import app.onboarding.LoginErrorHandler
import app.onboarding.OnBoardingConsumer
import app.onboarding.OnBoardingDomainFragment
import app.onboarding.OnBoardingFunction
import app.onboarding.OnBoardingLoginFragment
import app.resources.StringResource
import app.settings.language.LanguageViewHolder
import app.teaser.TeaserSlideViewHolder
import app.timeline.details.SharedPostDetailsFragment
import app.timeline.details.TimelineDetailsFragment
import app.timeline.details.TimelineDetailsViewModel
import app.timeline.details.TimelineDetailsSharedEventFragment
import app.timeline.details.TimelineSharedPageFragment
import app.timeline.details.WikiDetailsFragment
import app.async.ensureHttps
import app.util.showConfirmationDialog
import app.async.toAbsoluteUrl
import app.widget.ButtonWidgetViewHolder
import app.widget.ImageWidgetViewHolder
import app.widget.VideoWidgetHolder
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchAdapter
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.AttachmentWithPreview
import com.google.android.material.button.MaterialButton
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import java.util.UUID
import search.SearchFilterAdapter
import search.SearchFiltersAdapter as SelectedFilterAdapter

// Click listener shared by many screens; [kind] selects the action run with the two captured values.
class ClickDispatcher private constructor(
    val kind: Int,
    val leftSide: Any?,
    val rightSide: Any,
) : View.OnClickListener {

    /**
     * Each branch casts leftSide and rightSide back to exactly the types its constructor stored,
     * in the same order. A branch whose casts disagree with its constructor would throw
     * ClassCastException on click rather than at construction.
     */
    override fun onClick(click: View) {
        // Branches are matched by value, not by position, so their out-of-order listing has no
        // effect; kind 29, the only kind without its own branch, lands in else.
        when (kind) {
            0 -> {
                val clicked = leftSide as ImageGalleryHolder
                val images = rightSide as List<*>
                clicked.gallery.show(images)
            }
            // Header taps in a shared-blog row forward the bound item; a row bound with no item
            // ignores the click.
            1 -> {
                val timelineItem = leftSide as TimelineUIListItem?
                val holder = rightSide as ShareBlogViewHolder
                if (timelineItem != null) {
                  holder.onClickMarkAsReadHeader.onItemChanged(timelineItem)
                }
            }
            // Same null guard as kind 1, but the item goes out through publish rather than
            // onItemChanged.
            2 -> {
                val timelineItem = leftSide as TimelineItem?
                val holder = rightSide as ChannelIdQualifierDefinition
                if (timelineItem != null) {
                  holder.onClickMarkAsReadHeader.publish(timelineItem)
                }
            }
            3 -> {
                val clicked = leftSide as ChannelIdQualifierDefinition
                val images = rightSide as List<*>
                clicked.gallery.show(images)
            }
            4 -> {
                val timelineItemData = leftSide as TimelineUIListItem?
                val holder = rightSide as TimelineItemViewHolder
                if (timelineItemData != null) {
                    holder.onClickMarkAsReadHeader.onItemChanged(timelineItemData)
                }
            }
            5 -> {
                val clicked = leftSide as TimelineDetailsFragment
                val images = rightSide as List<*>
                clicked.showImages(images)
            }
            // Kinds 6, 7 and 9 share one shape: the state's item is read at click time, so a state
            // with no item yet does nothing.
            6 -> {
                val clicked = leftSide as TimelineDetailsSharedEventFragment
                val holder = rightSide as TimelineDetailsViewModel.TimelineDetailsState
                holder.item?.let { clicked.listener3.onTimelineItemClicked(it) }
            }
            7 -> {
                val clicked = leftSide as TimelineSharedPageFragment
                val holder = rightSide as TimelineDetailsViewModel.TimelineDetailsState
                // Unlike kind 6, the listener here is nullable, so a fragment without a listener
                // also drops the click.
                holder.item?.let { clicked.detailsListener?.onTimelineItemClicked(it) }
            }
            8 -> {
                val clicked = leftSide as SharedPostDetailsFragment
                val images = rightSide as List<*>
                clicked.showImages(images)
            }
            9 -> {
                val wikiFragment = leftSide as WikiDetailsFragment
                val holder = rightSide as TimelineDetailsViewModel.TimelineDetailsState
                // The shared wiki article goes to the host, which opens what the item shares.
                holder.item?.let { wikiFragment.itemListener?.onTimelineItemClicked(it) }
            }
            13 -> {
                val fragment = leftSide as OnBoardingDomainFragment
                val view = rightSide as OnBoardingProgressBinding

                // The keyboard is hidden first, through the clicked view, before the typed domain
                // is read.
                ViewUtils.hideKeyboard(click)
                val vm = fragment.viewModel
                val domain = view.domainInput.text.toString()
                val cacheDir = fragment.requireContext().cacheDir
                // The raw text is passed as typed; ProgressVisibilityHandler gets the fragment and
                // binding to report the outcome.
                vm.saveDomain(domain, cacheDir, ProgressVisibilityHandler(fragment, view))
            }
            14 -> {
                val fragment = leftSide as OnBoardingLoginFragment
                val view = rightSide as OnBoardingLoginBinding
                ViewUtils.hideKeyboard(click)
                val vm = fragment.viewModel
                val loginInput = view.usernameInput
                val username = loginInput.text.toString()
                val passwordInput = view.passwordInput
                val password = passwordInput.text.toString()

                val errorHandler = LoginErrorHandler(view)
                val sharedPrefs = vm.sharedPrefs
                // The review account switch below happens before validation, so it takes effect
                // even if the password is then rejected as blank.
                vm.isMessagingEnabled()
                sharedPrefs.preferences.getString("api_context", "").set("web")
                // The review account signs in against its own host
                if (username == "tester@staging.example") {
                    vm.sharedPrefs.setDomain("sandbox.example")
                }
                // Old errors are cleared both in the view model and on screen before this
                // attempt's checks run.
                vm.errorHandler.clearErrorState()
                errorHandler.invoke(false, 0)
                // Blank means empty or whitespace only, so a username of "   " counts as missing
                // and no request is sent.
                val isEmpty = username.isBlank() || password.isBlank()

                if (isEmpty) {
                    errorHandler.invoke(true, R.string.auth_login_invalid_credentials_error)
                }
                val hasBlankInput = isEmpty
                if (!hasBlankInput) {
                    // Progress is shown only once validation passes; the result handlers passed to
                    // subscribe below receive the outcome.
                    vm.isSavingDomain.postValue(true)
                    val sharedPrefs5 = vm.sharedPrefs
                    // A new random client id is stored on every login attempt, replacing the one
                    // from any earlier attempt.
                    val randomUUID = UUID.randomUUID()
                    sharedPrefs5.preferences.getString("client_id", "").set(randomUUID.toString())
                    val disposables = vm.disposables
                    vm.isMessagingEnabled()
                    val csrfRequest = vm.authInteractor.csrf()
                    val authInteractor = vm.authInteractor

                    // The login reply is mapped into a result, then LoginHandler with mode 0 runs
                    // on that result before the next request starts.
                    val webLoginRequest = authInteractor.onboardApiInterface
                        .webLogin(username.toString(), password.toString())
                        .map(ResultHolder.webLoginResult)
                        .doOnSuccess(LoginHandler(authInteractor, 0))
                    // Single.concat subscribes to the four sources one after another, each only
                    // after the previous one succeeds: CSRF, login, a second CSRF and the user's
                    // own contact. So the second CSRF request is sent after the login has
                    // completed.
                    val combined = Single.concat(
                        csrfRequest,
                        webLoginRequest,
                        vm.authInteractor.csrf(),
                        vm.contactsInteractor.myContact,
                    )

                    // toList gathers the four results, in order, into one list that the two
                    // OnBoardingFunction steps transform in turn. The success handler runs on the
                    // main scheduler with the typed username.
                    val requests = combined.toList()
                        .map(OnBoardingFunction(vm, 1))
                        .map(OnBoardingFunction(vm, 2))
                        .observeOn(vm.mainScheduler)
                        .doOnSuccess(LoginResultHandler(vm, username))
                    // Any failure in the chain, from any of the four requests or either mapping,
                    // skips the rest and reaches LoginResultHandler built with the error handler.
                    val disposable = requests.subscribe(Functions.emptyConsumer(), LoginResultHandler(vm, errorHandler))
                    // The subscription is kept in the view model's disposables instead of being
                    // dropped.
                    disposables.add(disposable)
                }
            }
            27 -> {
                val clicked = leftSide as AttachmentDocs
                val attachment = rightSide as Attachment
                // The clicked view is passed along with the attachment and its container.
                AttachmentDocs.onAttachmentClicked(clicked, attachment, click)
            }
            28 -> {
                val clicked = leftSide as Attachment
                val holder = rightSide as AttachmentWithPreview
                val previewUrl = clicked.previewUrl
                // An attachment with no preview URL opens nothing.
                if (previewUrl != null) {
                    holder.mOpenImageHandler.openImage(previewUrl, clicked.name)
                }
            }
            15 -> {
                val authProviderViewHolder = leftSide as AuthProviderViewHolder
                val authProvider = rightSide as AuthProvider
                authProviderViewHolder.authProviderClickListener.onProviderSelected(authProvider)
            }
            26 -> {
                val clicked = leftSide as WidgetSettings.VideoWidgetSettings
                val holder = rightSide as VideoWidgetHolder
                val videoUrl = clicked.videoUrl
                if (videoUrl != null) {
                    // The URL is passed through ensureHttps before being handed to any app that
                    // can show it.
                    val url = videoUrl.ensureHttps()
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // startActivity throws when no installed app handles the intent; the catch
                    // logs that instead of crashing the widget screen.
                    try {
                        click.context.startActivity(intent)
                    } catch (e: Exception) {
                        Log2.error("Could not be opened")
                    }
                }
            }
            24 -> {
                val buttonWidgetSettings = leftSide as WidgetSettings.ButtonWidgetSettings
                val holder = rightSide as ButtonWidgetViewHolder
                val buttonLink = buttonWidgetSettings.link
                if (buttonLink != null) {
                    // A relative button link is resolved against the holder's domain, so the
                    // navigator always receives a full URL.
                    val buttonLinkUrl = buttonLink.toAbsoluteUrl(holder.domain)
                    holder.urlNavigator.navigateFromUrl(buttonLinkUrl)
                }
            }
            23 -> {
                val page = leftSide as TeaserSlide
                val holder = rightSide as TeaserSlideViewHolder
                val url = page.url
                if (url != null) {
                    // Unlike the button widget, the base domain here is read from stored
                    // preferences on every click.
                    val absoluteUrl = url.toAbsoluteUrl(holder.sharedPrefsStorage.getDomain())
                    holder.urlNavigator.navigateFromUrl(absoluteUrl)
                }
            }
            25 -> {
                val holder = leftSide as ImageWidgetViewHolder
                val imageWidgetSettings = rightSide as WidgetSettings.ImageWidgetSettings
                // The link goes to the link router of the screen the widget is on.
                imageWidgetSettings.link?.let { (click.context as? app.activity.BaseActivity)?.coordinator?.navigateFromUrl(it) }
            }
            22 -> {
                val holder = leftSide as FileListAdapter.FileViewHolder
                val attachment = rightSide as FileDetails
                // FileDetails is converted to the file entity the navigator expects.
                val fileEntity = attachment.toFileEntity()
                holder.navigator.openFile(fileEntity)
            }
            21 -> {
                val clicked = leftSide as PasswordFragment
                val button = rightSide as MaterialButton
                // The reset confirmation is observed with the fragment's view lifecycle owner.
                // DispatchingObserver receives the button and fragment to act on the user's
                // answer.
                showConfirmationDialog(
                    clicked.viewModel.dialogHost,
                    StringResource(R.string.security_reset_app_confirmation_title),
                    StringResource(R.string.security_reset_app_confirmation_subtitle),
                    StringResource(R.string.shared_reset),
                    StringResource(R.string.shared_cancel),
                ).observe(clicked.viewLifecycleOwner, DispatchingObserver(button, clicked))
            }
            20 -> {
                val holder = leftSide as LanguageViewHolder
                val language = rightSide as LanguagesResponse
                holder.translationsRepository.apply(language)
            }
            19 -> {
                val clicked = leftSide as SelectedFilterAdapter
                val holder = rightSide as SelectedFilterAdapter.SelectedFilterViewHolder
                val listener = clicked.onSearchFiltersItemClick
                // The position is read when the click happens, so the filter reported is whichever
                // one sits in that row now.
                val position = holder.adapterPosition
                listener.onFilterClick(clicked.searchFilters[position])
            }
            18 -> {
                val clicked = leftSide as SearchFilterAdapter
                val holder = rightSide as SearchFilterAdapter.SearchFilterViewHolder
                // Tapping toggles the filter in place. ALL and NA are exclusive: tapping either
                // keeps only that id selected. Tapping any other filter redraws its row and clears
                // both ALL and NA; for example, tapping a type filter while ALL is on leaves ALL
                // off.
                val position = holder.adapterPosition
                val filter = clicked.searchFilters[position]
                filter.selected = !filter.selected
                if (filter.id == FilterDefaultIds.ALL.name || filter.id == FilterDefaultIds.NA.name) {
                    clicked.selectOnly(filter.id)
                } else {
                    clicked.notifyItemChanged(position)
                    clicked.deselectById(FilterDefaultIds.ALL.name)
                    clicked.deselectById(FilterDefaultIds.NA.name)
                }
            }
            17 -> {
                val clicked = leftSide as SearchAdapter.CommunityViewHolder
                val adapter = rightSide as SearchAdapter
                // The bound search item's identifiable is handed to the adapter's listener as a
                // community; kind 16 below does the same for pages.
                val community = clicked.searchableItem?.identifiable as Community
                adapter.communityClickListener.onCommunityClicked(community)
            }
            16 -> {
                val clicked = leftSide as SearchAdapter.PageViewHolder
                val adapter = rightSide as SearchAdapter
                val page = clicked.searchableItem?.identifiable as Page
                adapter.pageClickListener.onPageClicked(page)
            }
            11 -> {
                val viewHolder = leftSide as LikeItemViewHolder
                val contact = rightSide as Contact
                // A liker found among the contacts opens as a user.
                viewHolder.onClickSender.publish(Sender(
                    id = contact.id,
                    slug = contact.slug,
                    displayName = contact.displayName,
                    typeName = "user",
                ))
            }
            10 -> {
                val viewHolder = leftSide as LikeItemViewHolder
                // The like item's user already carries its sender, so no object is built here.
                val user = (rightSide as LikeItem).user
                // Any other liker opens as the sender it is.
                viewHolder.onClickSender.publish(user.sender)
            }
            12 -> {
                val clicked = leftSide as ChangePasswordFragment
                val binding = rightSide as ChangePasswordBinding
                // Hides the keyboard first, then reads all three fields before any check runs.
                ViewUtils.hideKeyboard(click)
                val vm = clicked.viewModel
                val oldPassword = binding.currentPasswordInput.text.toString()
                val newPassword = binding.newPasswordInput.text.toString()
                val confirmedPassword = binding.confirmNewPasswordInput.text.toString()
                val errorCallback = ErrorTextHandler(binding, clicked)
                vm.errorHandler.clearErrorState()

                // The checks run in a fixed order and stop at the first failure, so only one error
                // shows. With new "abc1234" and a different confirmation, the mismatch error wins
                // even though seven characters is also too short.
                val passwordsNotMatching = newPassword != confirmedPassword
                if (passwordsNotMatching) {
                    errorCallback(true, R.string.auth_change_password_do_not_match_error)
                    return
                }
                // At least eight characters: "abcdefg" (7) fails, "abcdefgh" (8) passes.
                val tooShort = newPassword.length < 8
                if (tooShort) {
                    errorCallback(true, R.string.auth_change_password_min_length_requirement_error)
                    return
                }
                // Reaching this check means the new password is long enough and confirmed, but it
                // is still rejected when it equals the current one.
                val tooSimilar = oldPassword == newPassword
                if (tooSimilar) {
                    errorCallback(true, R.string.auth_change_password_generic_error)
                    return
                }
                // Progress starts and the on-screen error is cleared only after all three checks
                // pass.
                vm.isSavingDomain.postValue(true)
                errorCallback(false, 0)
                val disposables = vm.disposables
                val authInteractor = vm.authInteractor
                // The stored CSRF token is sent with the old and new passwords in a single
                // request.
                val changePasswordRequest = authInteractor.onboardApiInterface.changePassword(
                    authInteractor.sharedPrefs.getCsrfToken(),
                    ChangePasswordRequest(oldPassword, newPassword),
                )
                // Errors from the request, the mapper or the registration reach OnBoardingConsumer(vm, 1). Successes
                // reach OnBoardingConsumer(vm, 0) on the main scheduler.
                val disposable = changePasswordRequest
                        .map(ChangePasswordSuccessMapper(vm, errorCallback))
                        .flatMap { OnBoardingFunction(vm, 0).apply(it) as io.reactivex.SingleSource<*> }
                        .observeOn(vm.mainScheduler)
                        .doOnSuccess(OnBoardingConsumer(vm, 0))
                        .subscribe(Functions.emptyConsumer(), OnBoardingConsumer(vm, 1))
                disposables.add(disposable)
            }
            else -> {
                // Kind 29 arrives here, sending the preview's URL to the link handler.
                val handler = leftSide as LinkMessageClickedHandler
                val response = rightSide as LinkPreviewResponse
                handler.onLinkMessageClicked(response.url)
            }
        }
    }

    /**
     * In each constructor, the first argument becomes leftSide and the second rightSide. The order
     * differs between kinds: here the holder comes first, while for kinds 28 and 23 the data comes
     * first. onClick relies on each kind's order.
     */
    constructor(r: ImageWidgetViewHolder, v: WidgetSettings.ImageWidgetSettings) : this(25, r, v)

    constructor(r: ChannelIdQualifierDefinition, v: List<*>) : this(3, r, v)

    constructor(r: ImageGalleryHolder, v: List<*>) : this(0, r, v)

    constructor(r: SearchAdapter.CommunityViewHolder, v: SearchAdapter) : this(17, r, v)

    constructor(r: SearchAdapter.PageViewHolder, v: SearchAdapter) : this(16, r, v)

    constructor(r: PasswordFragment, v: MaterialButton) : this(21, r, v)

    constructor(r: Attachment, v: AttachmentWithPreview) : this(28, r, v)

    constructor(r: TeaserSlide, v: TeaserSlideViewHolder) : this(23, r, v)

    constructor(r: WidgetSettings.ButtonWidgetSettings, v: ButtonWidgetViewHolder) : this(24, r, v)

    constructor(r: WidgetSettings.VideoWidgetSettings, v: VideoWidgetHolder) : this(26, r, v)

    constructor(r: AttachmentDocs, v: Attachment) : this(27, r, v)

    constructor(r: SharedPostDetailsFragment, v: List<*>) : this(8, r, v)

    constructor(r: WikiDetailsFragment, v: TimelineDetailsViewModel.TimelineDetailsState) : this(9, r, v)

    constructor(r: TimelineDetailsFragment, v: List<*>) : this(5, r, v)

    constructor(r: TimelineDetailsSharedEventFragment, v: TimelineDetailsViewModel.TimelineDetailsState) : this(6, r, v)

    constructor(r: TimelineSharedPageFragment, v: TimelineDetailsViewModel.TimelineDetailsState) : this(7, r, v)

    /**
     * Kinds 10 and 11 share the holder type and are told apart only by the second argument's type,
     * LikeItem or Contact.
     */
    constructor(r: LikeItemViewHolder, v: LikeItem) : this(10, r, v)

    constructor(r: LikeItemViewHolder, v: Contact) : this(11, r, v)

    /**
     * The three onboarding constructors are internal, unlike the rest, so only code in the same
     * module can build them.
     */
    internal constructor(r: ChangePasswordFragment, v: ChangePasswordBinding) : this(12, r, v)

    internal constructor(r: OnBoardingDomainFragment, v: OnBoardingProgressBinding) : this(13, r, v)

    internal constructor(r: OnBoardingLoginFragment, v: OnBoardingLoginBinding) : this(14, r, v)

    constructor(r: AuthProviderViewHolder, v: AuthProvider) : this(15, r, v)

    constructor(r: TimelineItem?, v: ChannelIdQualifierDefinition) : this(2, r, v)

    /**
     * Kinds 1 and 4 both accept a nullable item, so onClick's null check is what skips a row with
     * no item. The holder type alone picks between them.
     */
    constructor(r: ListItem?, v: ShareBlogViewHolder) : this(1, r, v)

    constructor(r: ListItem?, v: TimelineItemViewHolder) : this(4, r, v)

    constructor(r: SelectedFilterAdapter, v: SelectedFilterAdapter.SelectedFilterViewHolder) : this(19, r, v)

    constructor(r: SearchFilterAdapter, v: SearchFilterAdapter.SearchFilterViewHolder) : this(18, r, v)

    constructor(r: LanguageViewHolder, v: LanguagesResponse) : this(20, r, v)

    constructor(r: FileListAdapter.FileViewHolder, v: FileDetails) : this(22, r, v)

    /**
     * Kind 29 has no branch of its own and is served by onClick's else.
     */
    constructor(r: LinkMessageClickedHandler, v: LinkPreviewResponse) : this(29, r, v)

}
