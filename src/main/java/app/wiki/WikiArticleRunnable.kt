package app.wiki

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.fruitcompany.engage.android.R

/** Posted after the keyboard is hidden: [kind] 0 collapses the article's comments sheet. */
class WikiArticleRunnable(private val fragment: WikiArticleFragment, private val kind: Int) : Runnable {
    override fun run() {
        val sheet = fragment.view?.findViewById<View>(R.id.fragmentContainer) ?: return
        if (kind == 0) BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
