/*
 * Single-method callback that receives a String through onTextReady.
 */
package app.article

interface StringCallback {
    fun onTextReady(text: String)
}
