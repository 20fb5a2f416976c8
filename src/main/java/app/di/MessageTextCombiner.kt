package app.di

import io.reactivex.functions.BiFunction

/** Pairs a pending message's text with the time it is to be sorted after. */
object MessageTextCombiner : BiFunction<Any, Any, Pair<Any, Any>> {
    override fun apply(text: Any, time: Any): Pair<Any, Any> = Pair(text, time)
}
