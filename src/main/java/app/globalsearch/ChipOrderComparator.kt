/*
 * Sorts search group types ascending by their order value, e.g. order 1 before order 3.
 */
package app.globalsearch

import app.globalsearch.model.SearchGroupType
import kotlin.comparisons.compareValues

class ChipOrderComparator : Comparator<SearchGroupType> {
    override fun compare(left: SearchGroupType, right: SearchGroupType): Int
    = compareValues(left.order, right.order)

}
