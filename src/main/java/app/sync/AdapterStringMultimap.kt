/*
 * Binds AsyncMultimap to SortDirection keys and String collection values, passing the optional
 * initial pairs straight to it.
 */
package app.sync

import app.async.AsyncMultimap
import com.quaranix.messenger.android.io.network.SortDirection

class AdapterStringMultimap(
    kvPairs: Map<SortDirection, MutableCollection<String>>?
) : AsyncMultimap<SortDirection, String>(kvPairs)
