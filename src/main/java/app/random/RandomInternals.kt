package app.random

// Helpers the random classes of this package call (the generator's bit and range rules).

/** The upper bitCount bits of this int, shifted down; 0 when bitCount is 0. */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    this.ushr(32 - bitCount) and (-bitCount).shr(31)

internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

internal fun checkRangeBounds(from: Long, until: Long) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/** Index of the highest set bit: fastLog2(1) is 0, fastLog2(8) is 3. */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

internal fun defaultPlatformRandom(): KotlinRandom = ThreadLocalRandom()
