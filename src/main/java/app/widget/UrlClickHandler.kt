package app.widget

/**
 * Being a Function1, it can be passed wherever a (String) -> Unit is expected. Each URL goes to
 * the owner's urlNavigator.
 */
class UrlClickHandler(val owner: AppClickHandler) : Function1<String, Unit> {
    override fun invoke(url: String) {
        owner.urlNavigator.navigateFromUrl(url)
    }
}
