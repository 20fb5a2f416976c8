package app.util

/** Small colour arithmetic for text and highlight colours. */
object ColorMath {
    /**
     * Moves current towards target by fraction, starting from value: value + (target - current) * fraction.
     * For a brightness of 0.2 towards 1 by 0.4 this gives 0.52.
     */
    @JvmStatic
    fun interpolate(target: Int, value: Float, fraction: Float, current: Float): Float =
        (value + (target - current) * fraction).coerceIn(0f, 1f)
}
