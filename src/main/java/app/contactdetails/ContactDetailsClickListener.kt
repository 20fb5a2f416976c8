/*
 * Handles clicks on the contact details screen, choosing what to do from the integer action fixed
 * at construction and running it against the held ContactDetailsActivity. Actions 0 to 8 act
 * directly: follow toggle, avatar and cover updates, opening edit sheets, calling, contacting,
 * emailing and going back. Actions 3 and 4 open an EditAvatarOrCoverBottomSheetFragment and pass
 * it two more instances of this class as listeners: 9 and 10, or 11 and 12. Those instances start
 * an image picker or post null to a view model value. Any number not matched falls to the else
 * branch.
 */
package app.contactdetails

import android.text.TextUtils
import android.view.View
import avatarsheet.EditAvatarOrCoverBottomSheetFragment
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import app.imagepicker.FileUtils
import app.imagepicker.ImagePicker
import kotlinx.coroutines.launch
import app.imagepicker.PickerSource

class ContactDetailsClickListener(
    private val activity: ContactDetailsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(activity) {
            // Only actions 9 and 11 use this gallery source, for their pickers.
            val androidImageProvider = PickerSource.GALLERY
            when (action) {
                0 -> {
                    val viewModel = activity.viewModel
                    val contactId = activity.contactInfo.id
                    // The contact id is read before launching, so the coroutine acts on the
                    // contact shown at click time. It runs in the view model's scope, not the
                    // activity's.
                    viewModel.launch { viewModel.toggleFollow(contactId) }
                }

                // Does something only when an avatar URL exists and is non-empty and the contact
                // is active. In every other case the click does nothing.
                1 -> activity.contactInfo.avatarUrl?.takeIf { it.isNotEmpty() }?.apply {
                    if (activity.contactInfo.active) {
                        launch { updateAvatar() }
                    }
                }

                // Uses the same guard as action 1, applied to the cover URL.
                2 -> activity.contactInfo.coverUrl?.takeIf { it.isNotEmpty() }?.apply {
                    if (activity.contactInfo.active) {
                        launch { updateCover() }
                    }
                }

                3 -> activity.apply {
                    // Only when canManageUser() is true is the sheet shown. The third argument is
                    // true only when savedRevision holds a non-blank string; null or blank gives
                    // false.
                    if (viewModel.canManageUser()) {
                        EditAvatarOrCoverBottomSheetFragment(
                            ContactDetailsClickListener(activity, 9),
                            ContactDetailsClickListener(activity, 10),
                            activity.viewModel.savedRevision.value?.isNotBlank() == true,
                            true
                        ).apply {
                            // The label is needed because inside the fragment's apply a plain
                            // activity would resolve to the fragment's own activity property.
                            show(this@ContactDetailsClickListener.activity.supportFragmentManager, "EditAvatarOrCoverBottomSheetFragment")
                        }
                    }
                }

                4 -> activity.apply {
                    if (viewModel.canManageUser()) {
                        // Mirrors action 3, using listeners 11 and 12, selectedValue in place of
                        // savedRevision, and false as the last argument.
                        EditAvatarOrCoverBottomSheetFragment(
                            ContactDetailsClickListener(activity, 11),
                            ContactDetailsClickListener(activity, 12),
                            activity.viewModel.selectedValue.value?.isNotBlank() == true,
                            false
                        ).apply {
                            show(this@ContactDetailsClickListener.activity.supportFragmentManager, "EditAvatarOrCoverBottomSheetFragment")
                        }
                    }
                }

                5 -> {
                    launch { callContact() }
                }

                6 -> {
                    launch { contact() }
                }

                7 -> {
                    // Does nothing when the email is null or empty. Otherwise the address and the
                    // choose-app string are both handed to the helper.
                    activity.contactInfo.email?.takeIf { !TextUtils.isEmpty(it) }?.let {
                        val helper = activity.emailIntentHelper
                        val string = resources.getString(R.string.shared_choose_app)
                        helper.sendEmail(it, string)
                    }
                }

                8 -> {
                    onBackPressed()
                }

                9 -> {
                    // Differs from action 11 only in its crop arguments (1 by 1 here, 6 by 1
                    // there) and its start code (101 here, 102 there).
                    ImagePicker(activity)
                        .provider(androidImageProvider)
                        .crop(1.0f, 1.0f)
                        .compress(1024)
                        .saveDir(FileUtils.imagePickerDirectory(activity))
                        .start(101)
                }

                10 -> {
                    // postValue updates the LiveData on the main thread later, so observers see
                    // null after this click returns, not during it.
                    activity.viewModel.savedRevision.postValue(null)
                }

                11 -> {
                    ImagePicker(activity)
                        .provider(androidImageProvider)
                        .crop(6.0f, 1.0f)
                        .compress(1024)
                        .saveDir(FileUtils.imagePickerDirectory(activity))
                        .start(102)
                }

                else -> {
                    // Reached by action 12 and by any other number not matched above. Each of
                    // these clears selectedValue.
                    activity.viewModel.selectedValue.postValue(null)
                }
            }
        }
    }
}
