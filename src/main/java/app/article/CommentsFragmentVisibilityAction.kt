/*
 * Running it marks the wrapped comments fragment's visibility as pending.
 */
package app.article

import com.quaranix.messenger.android.feature.home.news.CommentsFragment

class CommentsFragmentVisibilityAction(val f: CommentsFragment) : () -> Unit {
    override fun invoke() {
        f.visibilityPending = true
    }
}
