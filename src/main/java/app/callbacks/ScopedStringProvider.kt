package app.callbacks

object ScopedStringProvider : Function2<mk.b_2, jk.a_2, String> {
    /**
     * Always returns an empty string and ignores both scope and parameters.
     */
    override fun invoke(scope: mk.b_2, params: jk.a_2): String = ""
}
