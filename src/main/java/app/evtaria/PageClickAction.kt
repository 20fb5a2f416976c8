/*
 * Forwards the holder's bound page to the adapter's click handler, doing nothing when no item is
 * bound.
 */
package app.evtaria

import com.quaranix.messenger.android.feature.evtaria.PageAdapter

class PageClickAction(val holder: PageViewHolder, val adapter: PageAdapter) : () -> Unit {
	override fun invoke() {
		holder.item?.run {
			adapter.itemClickedHandler.onPageClicked(page)
		}
	}
}
