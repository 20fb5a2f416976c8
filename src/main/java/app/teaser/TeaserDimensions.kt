package app.teaser

import app.async.dpToPixelsCompat
import app.async.dpToPixelsInt

/** [dp] in whole pixels of this screen (the teaser's custom height). */
internal fun dpToPixelsInt(dp: Int): Int = dp.dpToPixelsInt()

/** [dp] in whole pixels of this screen (the teaser card's side padding). */
internal fun dpToPixelsCompat(dp: Int): Int = dp.dpToPixelsCompat()
