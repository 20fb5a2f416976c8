/*
 * Adapts a java.util.Random to KotlinRandom's primitive draws. The impl getter is read again on
 * every call, so a subclass may return a different instance each time.
 */
package app.random

import java.util.Random

internal abstract class ImplRandom : KotlinRandom() {

    abstract val impl: Random

    /**
     * Takes the requested number of bits from one full nextInt via takeUpperBits.
     */
    override fun nextBits(bitCount: Int): Int =
        impl.nextInt().takeUpperBits(bitCount)

    override fun nextInt(): Int =
        impl.nextInt()

    override fun nextInt(until: Int): Int =
        impl.nextInt(until)

    override fun nextLong(): Long =
        impl.nextLong()

}
