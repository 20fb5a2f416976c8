package app.likes.sheet

import android.widget.Toast
import androidx.lifecycle.Observer
import com.quaranix.fruitcompany.engage.android.R

/** Observer of the likers sheet: kind 0 shows the likers, kind 1 reports an error. */
class LikesObserver(private val fragment: LikesBottomSheetFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.showLikes((value as? List<*>)?.filterIsInstance<LikeItem>().orEmpty())
            else -> if (value != null && fragment.isAdded) {
                Toast.makeText(fragment.requireContext(), R.string.shared_no_permission_subtitle, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
