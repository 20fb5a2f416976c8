/*
 * Forwards each invoke(url) call to owner.onNameChanged(url).
 */
package app.widget

class UrlClickHandler(val owner: app.channel.details.NameCallback) : Function1<String, Unit> {
    override fun invoke(url: String) {
        owner.onNameChanged(url)
    }
}
