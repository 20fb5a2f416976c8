/*
 * Declares callbacks for resetting, applying, starting and clearing search filters.
 */
package search

interface SearchFilterActionsListener {
    fun onReset()
    fun onApply()
    fun onStartFilter()
    fun onClear()
}
