/*
 * Maps each sort direction to the sort string put in requests, with a reverse lookup from that
 * string back to the enum.
 */
package com.quaranix.messenger.android.io.network

import common.MapLookup
import lookup.Lookup
import lookup.LookupMap

enum class SortDirection(val queryValue: String) {
    FORWARD("updatedId,ASC"),
    BACKWARD("updatedId,DESC"),
    NO_DIRECTION("");

    companion object SortDirectionLookup : Lookup<SortDirection, String> {
        /**
         * Keyed by `queryValue`. The three values are distinct, so no entry overwrites another.
         */
        val byQueryValue: LookupMap<SortDirection, String> =
            MapLookup(values().associateBy(SortDirection::queryValue))
    }
}
