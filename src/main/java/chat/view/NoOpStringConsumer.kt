package chat.view

object NoOpStringConsumer : (String) -> kotlin.Unit {
    override fun invoke(value: String) {
        // no op
    }
}
