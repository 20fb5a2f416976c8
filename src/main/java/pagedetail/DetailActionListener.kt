package pagedetail

/** The host of a page's detail screen: told whether the page exists, and asked to subscribe to it. */
interface DetailActionListener {
    fun onPageExistsChanged(pageExists: Boolean)

    /** Subscribes to the shown page unless already subscribed. */
    fun subscribeIfNeeded()
}
