/*
 * Supplies ImplRandom with a separate java.util.Random for each thread. impl reads a ThreadLocal,
 * and the first get on each thread creates a new Random, so threads do not share a generator.
 */
package app.random

import java.util.Random

internal class ThreadLocalRandom : ImplRandom() {

    private val implStorage = RandomStorage()

    override val impl: Random
        get() = implStorage.get()

    private class RandomStorage : ThreadLocal<Random>() {

        override fun initialValue(): Random =
            Random()
    }
}
