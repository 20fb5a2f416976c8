/*
 * Callback contract that delivers two string values together in one call.
 */
package app.article

interface ValuePairListener {

    fun onValues(value1: String, value2: String)
}
