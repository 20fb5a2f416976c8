package chat.view

object EmptyAction : () -> kotlin.Unit {
    override fun invoke() {
        // no op
    }
}
