package chat.state

/** What the info line under a message says about its delivery. */
sealed class DeliveryState {
    object Sending : DeliveryState()
    object Pending : DeliveryState()
    object Sent : DeliveryState()
    object NotDelivered : DeliveryState()
    data class Read(val text: CharSequence) : DeliveryState()
    data class Info(val text: CharSequence) : DeliveryState()
}
