/*
 * Base generator that derives uniform ranged Int and Long draws from four primitive draws:
 * nextInt, bounded nextInt, nextBits and nextLong, which subclasses supply. Widths that are powers
 * of two use nextBits directly. Other positive widths use modulo with rejection, and widths that
 * overflow fall back to redrawing until a value lands in range. The Default companion forwards
 * every call to one platform generator that it creates once.
 */
package app.random

import java.io.Serializable

internal abstract class KotlinRandom {

    /**
     * Returns a random [Int] number between [from] (inclusive) and [until] (exclusive).
     */
    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        // The width overflows for wide ranges; for example, from -1 until Int.MAX_VALUE gives
        // Int.MIN_VALUE.
        val n = until - from

        if (n > 0 || n == Int.MIN_VALUE) {
            // n and -n keeps only the lowest set bit, so it equals n only for powers of two: 8 and
            // -8 is 8, but 6 and -6 is 2.
            if ((n and -n) == n) { // n is a power of 2
                val nBits = fastLog2(n)
                return from + nextBits(nBits)
            }

            while (true) {
                // Shifting right without sign gives a non-negative 31-bit value.
                val bits = nextInt().ushr(1)
                val v = bits % n

                // The sum overflows to negative only when bits falls in the last, incomplete block
                // of n. For n = 1,000,000,000 and bits = 2,100,000,000, v = 100,000,000, and 2e9 +
                // 999,999,999 exceeds Int.MAX_VALUE, so the draw is rejected, which avoids modulo
                // bias.
                if (bits - v + (n - 1) >= 0) {
                    return from + v
                }
            }
        }

        // Reached when the width overflowed, so the range covers more than half of Int; for
        // example, -2e9 until 2e9 accepts about 93% of draws.
        while (true) {
            val rnd = nextInt()
            if (rnd in from until until) {
                return rnd
            }
        }
    }

    /**
     * Returns a random [Long] number between [from] (inclusive) and [until] (exclusive).
     */
    open fun nextLong(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        val n = until - from

        if (n > 0) {
            if ((n and -n) == n) { // n is a power of 2
                // A power-of-two width splits into 32-bit halves, and only one half is non-zero.
                val nLower = n.toInt()
                val nUpper = (n ushr 32).toInt()
                return if (nLower != 0) {
                    val bits = nextBits(fastLog2(nLower))
                    // Masking reads the bits as unsigned, so a set top bit is not sign-extended
                    // into a negative offset.
                    from + (bits.toLong() and (0xffffffffL))
                } else if (nUpper == 1) {
                    // This is for the case when n == 1 << 32
                    val next = nextInt()
                    from + (next.toLong() and (0xffffffffL))
                } else {
                    // For n = 2^40, nUpper is 256; lowerBits supplies the 8 high bits above the 32
                    // random low bits from upperBits, which gives [0, 2^40).
                    val lowerBits = nextBits(fastLog2(nUpper))
                    val upperBits = nextInt()
                    from + ((lowerBits.toLong() shl 32) + (upperBits.toLong() and 0xffffffffL))
                }
            }

            while (true) {
                // A non-negative 63-bit value; the same block-rejection test as the Int case
                // follows.
                val bits = nextLong().ushr(1)
                val v = bits % n

                if (bits - v + (n - 1) >= 0L) {
                    return from + v
                }
            }
        }

        // The Long width overflowed, so full Long draws are repeated until one lands in range.
        while (true) {
            val rnd = nextLong()
            if (rnd in from until until) {
                return rnd
            }
        }
    }

    /**
     * The primitives that subclasses provide; the ranged methods above are built only from these.
     */
    abstract fun nextInt(until: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextBits(bitCount: Int): Int

    abstract fun nextLong(): Long

    /**
     * Every draw, including the ranged ones, is forwarded to one generator created when the
     * companion initializes.
     */
    internal companion object Default : KotlinRandom(), Serializable {
        private val defaultRandom: KotlinRandom = defaultPlatformRandom()

        override fun nextInt(until: Int): Int = defaultRandom.nextInt(until)

        override fun nextInt(): Int = defaultRandom.nextInt()

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)

        override fun nextLong(): Long = defaultRandom.nextLong()

        override fun nextLong(from: Long, until: Long): Long = defaultRandom.nextLong(from, until)

        override fun nextInt(from: Int, until: Int): Int = defaultRandom.nextInt(from, until)
    }

}
