/*
 * Callback receiving the page behind a clicked row.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

interface PageClickListener {

	fun onPageClicked(item: Page)
}
