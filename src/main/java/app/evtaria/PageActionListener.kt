/*
 * Callbacks a row uses to subscribe to or unsubscribe from a page.
 */
package app.evtaria

import com.quaranix.messenger.android.io.persistence.data.Page

interface PageActionListener {

	fun onSubscribe(item: Page)

	fun onUnsubscribe(item: Page)
}
