/*
 * Single-method callback contract that receives a Contact through onEvent.
 */
package app.channel.ui

import app.model.Contact

interface OnEventListener {

    fun onEvent(contact: Contact)
}
