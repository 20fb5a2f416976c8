package wiki

/** Told when the user opens a page (article) of a wiki. */
fun interface WikiPageListener {
    fun onPageSelected(articleId: String)
}
