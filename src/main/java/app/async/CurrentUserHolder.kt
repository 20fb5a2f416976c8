/*
 * Holds one mutable id, starting as the id of a default Attachment2.
 */
package app.async

import app.model.Attachment2

class CurrentUserHolder {
    var currentUserId = Attachment2.createDefault().id
}
