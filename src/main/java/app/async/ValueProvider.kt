/*
 * Declares a single method that returns a String value.
 */
package app.async

interface ValueProvider {
    fun getValue(): String
}
