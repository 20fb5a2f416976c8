package app.onboard.login

object UiFactory : Function2<mk.b_2, jk.a_2, WebLoginLayout> {

    /**
     * Returns a new layout on every call. `params` is ignored.
     */
    override fun invoke(scope: mk.b_2, params: jk.a_2): WebLoginLayout =
        WebLoginLayout()
}
