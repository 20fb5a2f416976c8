/*
 * Callback that hands one Contact result to its implementer.
 */
package app.colleagues

import app.model.Contact

interface ResultListener {
    fun onResult(result: Contact)
}
