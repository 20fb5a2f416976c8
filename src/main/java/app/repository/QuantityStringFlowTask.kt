/*
 * Pushes a plural-aware translated string into a channel producer. It picks a lookup path from the
 * plural category. On failure it falls back to the platform quantity resources. It then keeps the
 * producer open until the channel closes.
 */
package app.repository

import app.async.getQuantityOrZeroString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class QuantityStringFlowTask(private val producer: ProducerScope<String>,
                             private val quantity: Int?,
                             private val pluralCategory: Int,
                             private val translations: TranslationsRepositoryImpl,
                             private val formatArgs: Array<out Any?>,
                             private val resId: Int) {

    suspend fun run() {
        try {
            // A known quantity with category 0 resolves as a plain string on a separate IO scope.
            // That launched coroutine is not awaited, and exceptions inside it escape the outer
            // try, so it has its own catch.
            if (quantity != null && pluralCategory == 0) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        SingleStringTask(
                                translations,
                                resId,
                                { string -> producer.trySend(string) },
                                formatArgs
                        ).run()
                    } catch (e: Exception) {
                        val resources = translations.application.resources
                        // Null format arguments become the literal text "null" before they reach
                        // the resource lookup.
                        producer.trySend(resources.getQuantityOrZeroString(resId, quantity, pluralCategory, *formatArgs.map { it ?: "null" }.toTypedArray()))
                    }
                }
            } else {
                // Category 1 looks up the "_one" form. Every other category, including 0 with a
                // null quantity, uses "_other".
                when (pluralCategory) {
                    1 ->
                            translations.getQuantityStringForm(
                                    resId,
                                    pluralCategory,
                                    "_one",
                                    *formatArgs
                            ) { string -> producer.trySend(string) }
                    else ->
                        translations.getQuantityStringForm(
                                resId,
                                pluralCategory,
                                "_other",
                                *formatArgs
                        ) { string -> producer.trySend(string) }
                }
            }
        } catch (e: Exception) {
            // Same fallback as the launched branch, for failures raised on this coroutine.
            val resources = translations.application.resources
            producer.trySend(resources.getQuantityOrZeroString(resId, quantity, pluralCategory, *formatArgs.map { it ?: "null" }.toTypedArray()))
        }
        // Suspends until the consumer cancels or the channel is closed, so late sends from the
        // launched coroutine or the callbacks can still arrive.
        producer.awaitClose()
    }
}
