/*
 * Dispatches a click on the wiki article screen by the fixed clickId given at construction, not by
 * the view that was clicked. The like and subscription toggles run as coroutines launched on the
 * fragment's view model. The other ids navigate back, open the action sheet, switch the bottom
 * sheet of fragmentContainer, or select the article author in the contact picker.
 */
package app.wiki

import android.view.View
import android.widget.TextView
import app.keyboard.KeyboardVisibility
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.InputBox
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch

/**
 * Handles clicks on the views of the wiki article screen.
 */
class WikiAppClickListener(
    private val fragment: WikiArticleFragment,
    private val clickId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickId) {
            0 -> {
                // Stops when the fragment has no view or its view has no like counter, so no like
                // is toggled in that case.
                fragment.view?.findViewById<TextView>(R.id.likeCount) ?: return
                val viewModel = fragment.viewModel()
                // Falls back to an empty target id while the article is null.
                val targetId = fragment.article?.id.orEmpty()
                val senderId = fragment.sender().id()
                val likeCount = fragment.viewModel().likeCount.value
                // The flag is true when no like count is known or the sender has not liked yet.
                // For example, likedBySender = true gives false.
                viewModel.launch(
                    block = ToggleLikeAction(
                        likeCount == null || !likeCount.likedBySender,
                        viewModel,
                        targetType = TargetTypeEnum.WIKI_ARTICLE,
                        targetId = targetId,
                        senderId = senderId
                    )
                )
            }

            1 -> {
                val viewModel = fragment.viewModel()
                viewModel.launch(
                    block = ToggleSubscriptionCoroutine(
                        fragment.article, viewModel
                    )
                )
            }

            2 -> {
                fragment.activity?.onBackPressed()
            }

            3 -> {
                WikiActionSheet()
                    .show(fragment.parentFragmentManager, null)
            }

            // The !! calls throw if the fragment has no view or lacks these views. Any state other
            // than collapsed or expanded is left unchanged.
            4 -> {
                val behaviour = BottomSheetBehavior.from(
                    fragment.view?.findViewById<View>(R.id.fragmentContainer)!!
                )
                when (behaviour.state) {
                    BottomSheetBehavior.STATE_COLLAPSED -> behaviour.state =
                        BottomSheetBehavior.STATE_EXPANDED

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (KeyboardVisibility.isKeyboardVisible(fragment.activity)) {
                            ViewUtils.hideKeyboard(fragment.view?.findViewById<View>(R.id.inputBox)!!)
                        }
                        // WikiArticleRunnable runs 200 ms later through the input box's message
                        // queue, after the keyboard hide above has been requested.
                        fragment.view?.findViewById<InputBox>(R.id.inputBox)!!
                            .postDelayed(WikiArticleRunnable(fragment, 0), 200)
                    }
                }
            }

            else -> {
                // Any clickId outside 0 to 4 lands here. Nothing happens when the article or its
                // author is null.
                fragment.article?.author?.run {
                    fragment.contactPicker().select(this)
                }
            }
        }
    }
}
