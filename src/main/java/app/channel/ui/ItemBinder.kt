package app.channel.ui

/** A list row holder that shows one item of type T; a null item is a paging placeholder. */
interface ItemBinder<T> {
    fun bind(item: T?)
}
