package app.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.likes.sheet.LikesBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.fruitcompany.engage.android.R

/** Bottom sheet with the likers of a comment: hosts the likers list with the comment as target. */
class LikersListDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.likersListContainer }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.likersListContainer, LikesBottomSheetFragment().apply { arguments = this@LikersListDialog.arguments })
                .commit()
        }
    }

    companion object {
        /** The likers of comment [commentId]; [canLike] tells whether the user may like it. */
        fun getInstance(commentId: String, canLike: Boolean) = LikersListDialog().apply {
            arguments = bundleOf("key_id" to commentId, "key_type" to "comment", "canLike" to canLike)
        }
    }
}
