package app.async

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Html
import android.text.Spanned
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.callbacks.DialogUiModel
import app.callbacks.ResultHolder
import app.channel.ui.UiRunnable
import app.imagepicker.ImagePicker
import app.imagepicker.PickerSource
import app.repository.TranslationsRepository
import chat.view.CornerDrawable
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.util.Side
import java.net.URI
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.random.Random

@SuppressLint("SimpleDateFormat")
val iso8601Formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
    // UTC is set so the literal 'Z' in the pattern matches the formatted time.
    timeZone = TimeZone.getTimeZone("UTC")
}

fun String.toAbsoluteUrl(domain: String): String {
    return if (startsWith("/")) "https://$domain$this" else this
}

fun String.htmlToText(): String {
    val spanned = if (SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
    // toString drops all spans, leaving plain text.
    return spanned.toString()
}

/**
 * Truncates this character sequence at the first occurrence of [separator] from [start]
 * (and before [end], if set), appending an ellipsis to strings and editables.
 * If that separator lies within the last quarter of the range, the sequence is returned unchanged;
 * if no separator is found, it is cut to [end].
 *
 * @param start The index to start searching at. Defaults to -1, which disables truncation.
 * @param end The exclusive end index of the search range. Defaults to -1 (no limit).
 * @param separator The character to truncate at. Defaults to space (' ').
 */
fun CharSequence.truncateAtChar(start: Int = -1, end: Int = -1, separator: Char = ' '): CharSequence {
    // Start -1 turns truncation off, and a sequence no longer than end is already short enough, so
    // both return it as is.
    if (start == -1 || length <= end) return this

    for (i in start until length) {
        if (end != -1 && i >= end) break

        if (this[i] == separator) {
            // If the separator lies within the last quarter of the range,
            // return the original sequence.
            if (end != -1 && (end - i) < ((end - start) * 0.25)) {
                return this
            }

            val truncated = this.take(i)
            // The cast relies on take returning an Editable when the receiver is one; other
            // CharSequence types are cut without an ellipsis.
            return if (this is Editable) {
                // If it's an Editable, we can append to preserve spans
                (truncated as Editable).append("…")
            } else if (this is String) {
                // This is called on a String and returns a String
                truncated.toString().plus("…")
            } else {
                truncated
            }
        }
    }

    // Fallback if no separator is found in the range.
    return if (end != -1) this.subSequence(0, length.coerceAtMost(end)) else this
}

fun String.formatDayOfMonth(locale: Locale): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    // Parsing and Calendar both use the default zone, so the day returned is the one written in
    // the string, e.g. "2024-03-05T23:30:00" gives "5"; unparseable input throws.
    val date = inputFormat.parse(this)
    val calendar = Calendar.getInstance()
    calendar.time = date
    return calendar[Calendar.DAY_OF_MONTH].toString()
}

fun String.monthAbbreviation(locale: Locale): String {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
    val date = inputFormat.parse(this) ?: return ""
    // Output is always US English stand-alone months whatever locale is passed, e.g. March gives
    // "MAR"; locale only affects parsing.
    val outputFormat = SimpleDateFormat("LLL", Locale.US)
    return outputFormat.format(date).uppercase(Locale.US)
}

/**
 * Formats the provided timestamp into a relative date string based on the current system time.
 *
 * - **Today:** Returns only the time in short format (e.g., "9:41 AM").
 * - **Other days:** Returns the date in the format "d. MMM. yy", with doubled dots collapsed.
 *
 * @param millis The UTC timestamp in milliseconds to format.
 * @return A formatted date/time string.
 */
fun formatRelativeDate(millis: Long): String {
    val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    val dateFormatter = SimpleDateFormat("d. MMM. yy", Locale.getDefault())

    return if (millis.isToday()) {
        timeFormatter.format(millis)
    } else {
        // Where the abbreviated month already ends in a dot the pattern gives "..", e.g. "5. Jan..
        // 24" becomes "5. Jan. 24".
        dateFormatter.format(Date(millis)).replace("..", ".")
    }
}

/**
 * Formats the provided timestamp into a relative time string based on the current system time.
 *
 * - **Today:** Returns the time in the "today" string if at least an hour has passed,
 *   otherwise the minutes passed, or the "just now" string.
 * - **Yesterday:** Returns the time in the "yesterday" string.
 * - **Other Dates:** Returns the full localized date (e.g., "Tuesday, January 16, 2024").
 *
 * @param millis The UTC timestamp in milliseconds to format.
 * @param resources The Android Resources used for string translations and formatting.
 * @param currentTime The current time used for comparison (defaults to `Calendar.getInstance()`).
 * @return A formatted date/time string.
 */
fun formatRelativeTime(
    millis: Long,
    resources: Resources,
    currentTime: Calendar = Calendar.getInstance(),
): String {
    val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    val dateFormatter = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault())

    return when {
        // isToday checks against the system clock, not currentTime; currentTime only feeds the
        // delta below.
        millis.isToday() -> {
            val deltaMillis = currentTime.timeInMillis - millis
            // Worked example: 90 minutes ago gives 1 hour and the "today" string, 45 minutes gives
            // the plural with 45, and under a minute or a future time gives "just now".
            val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(deltaMillis)
            val diffHours = TimeUnit.MILLISECONDS.toHours(deltaMillis)

            when {
                diffHours > 0 -> {
                    val timeFormatted = timeFormatter.format(millis)
                    resources.getString(R.string.shared_date_time_format_today, timeFormatted)
                }

                diffMinutes > 0 -> {
                    resources.getQuantityString(
                        R.plurals.date_time_format_minutes_ago,
                        diffMinutes.toInt(),
                        diffMinutes,
                    )
                }

                else -> {
                    resources.getString(R.string.shared_just_now)
                }
            }
        }

        millis.isYesterday() -> {
            val timeFormatted = timeFormatter.format(millis)
            resources.getString(R.string.shared_date_time_format_yesterday, timeFormatted)
        }

        else -> {
            dateFormatter.format(Date(millis))
        }
    }
}

fun formatYyyyMmDd(millis: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    // Formatted in the default time zone, so the same instant can give different days on different
    // devices.
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    return dateFormat.format(calendar.time)
}

fun formatIso8601(millis: Long): String = iso8601Formatter.format(millis)

fun Uri.toJavaUri(): URI = URI.create(toString())

fun Context.vibrate(millis: Long = 100L) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    if (SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, -1))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(millis)
    }
}

/**
 * Appends list parameters, where the parameter name is repeated for each list item.
 *
 * Example:
 * `"".appendListParam("foo", listOf("1", "2", "3"))` results in:
 * `foo=1&foo=2&foo=3`
 */
fun String.appendListParam(paramName: String, list: List<String>?): String {
    val encoded = StringBuilder(this)

    list?.forEach {
        // The "&" is only added after existing text, so calling this on "" yields no leading
        // separator; a null list returns the receiver unchanged.
        if (encoded.isNotEmpty()) {
            encoded.append("&")
        }
        encoded.append("$paramName=$it")
    }

    return encoded.toString()
}

fun String.appendQueryParam(param: String, value: Any?): String {
    val encoded = StringBuilder(this)
    // A "?" anywhere in the string counts as an existing query; a null value is appended as the
    // text "null".
    if (encoded.contains("?")) {
        encoded.append("&$param=$value")
    } else {
        encoded.append("?$param=$value")
    }
    return encoded.toString()
}

/**
 * Only non-blank String values other than the text "null" are kept, so a map where every value is
 * dropped encodes to "" rather than null.
 */
fun String.Companion.encodeMap(map: Map<String, Any>?): String? {
    return map?.entries
        ?.filter {
            val value = it.value
            value is String && value.isNotBlank() && value != "null"
        }
        ?.joinToString(",!,") {
            "${it.key} -$- ${it.value}"
        }
}

/**
 * Must use the same ",!," and " -$- " separators as encodeMap; an entry lacking " -$- " makes
 * parts[1] throw, and an empty string decodes to an empty map.
 */
fun String.Companion.decodeMap(map: String?): Map<String, String>? {
    if (map == null) return null
    val result = LinkedHashMap<String, String>()
    for (entry in map.split(",!,")) {
        // A blank entry ends decoding
        if (entry.isBlank()) return result
        val parts = entry.split(" -$- ")
        result[parts[0]] = parts[1]
    }
    return result
}

fun Context.createSideBackground(
    side: Side,
    textColorRes: Int,
    strokeColor: Int?,
    isReply: Boolean = false,
): CornerDrawable {
    // Convert primary corner radius (18dp)
    val cornerRadius = 18.dpToPixelsInt().toFloat()
    // Convert secondary corner radius (6dp)
    val secondaryCornerRadius = 6.dpToPixelsInt().toFloat()
    // Resources used for creating the background drawable
    val resources = this.resources

    // Corner arguments run clockwise from top-left; isReply only squares the bottom corners for
    // FIRST_AND_LAST, MIDDLE, LAST and ONLY.
    return when (side) {
        // Top-left, Top-right, Bottom-right corners are set to primary radius,
        // Bottom-left corner is set to secondary radius
        Side.FIRST -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            secondaryCornerRadius,
            strokeColor,
        )
        // Top-left and Bottom-left corners are set to secondary radius, the others to primary;
        // replies get square bottom corners
        Side.FIRST_AND_LAST -> resources.createRoundedDrawable(
            textColorRes,
            secondaryCornerRadius,
            cornerRadius,
            if (isReply) 0f else cornerRadius,
            if (isReply) 0f else secondaryCornerRadius,
            strokeColor,
        )
        // Top-left corner is set to secondary radius, while others are primary
        Side.FIRST_AND_MIDDLE -> resources.createRoundedDrawable(
            textColorRes,
            secondaryCornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            strokeColor,
        )
        // All corners are set to primary radius; replies get square bottom corners
        Side.MIDDLE -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            cornerRadius,
            if (isReply) 0f else cornerRadius,
            if (isReply) 0f else cornerRadius,
            strokeColor,
        )
        // Top-left and Top-right corners are set to primary radius,
        // while Bottom-right corner is set to secondary radius, and Bottom-left is primary
        Side.MIDDLE_AND_LAST -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            cornerRadius,
            secondaryCornerRadius,
            cornerRadius,
            strokeColor,
        )
        // Top-right and Bottom-right corners are set to secondary radius, the others to primary;
        // replies get square bottom corners
        Side.LAST -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            secondaryCornerRadius,
            if (isReply) 0f else secondaryCornerRadius,
            if (isReply) 0f else cornerRadius,
            strokeColor,
        )
        // Top-right corner is set to secondary radius, while others are primary
        Side.LAST_AND_MIDDLE -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            secondaryCornerRadius,
            cornerRadius,
            cornerRadius,
            strokeColor,
        )
        // All corners are set to primary radius; replies get square bottom corners
        Side.ONLY -> resources.createRoundedDrawable(
            textColorRes,
            cornerRadius,
            cornerRadius,
            if (isReply) 0f else cornerRadius,
            if (isReply) 0f else cornerRadius,
            strokeColor,
        )
    }
}

fun Resources.createRoundedDrawable(
    @ColorRes textColorInt: Int,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
    @ColorInt strokeColor: Int?,
): CornerDrawable {
    // Create a rectangle drawable with individual corner radii
    val drawable = CornerDrawable(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft,
    )
    drawable.setShape(GradientDrawable.RECTANGLE)
    // textColorInt is a colour resource id resolved here with no theme, not a colour value.
    drawable.setColor(
        this.getColor(textColorInt, null),
    )

    // A 1 px stroke is drawn only when a stroke colour is given.
    strokeColor?.let { drawable.setStroke(1, it) }

    return drawable
}

fun <T> LiveData<T>.debounce(delayMillis: Long): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    // The main-looper handler keeps posted work on the main thread.
    val handler = Handler(Looper.getMainLooper())

    val runnable = UiRunnable(result, this)

    result.addSource(this, HandlerPostObserver(handler, runnable, delayMillis))

    return result
}

/**
 * Splits the whole string, so a query or fragment stays on the segment and a trailing slash gives
 * "".
 */
fun Uri.lastPathSegment() = toString().substringAfterLast('/')

fun URI.lastPathSegment() = toString().substringAfterLast('/')

/**
 * Normalizes a color string from #AARRGGBB to #RRGGBB.
 */
fun String.normalizeColor(): String {
    return if (length == 9 && startsWith("#")) {
        // Drops "#" plus the two alpha digits, e.g. "#80FF0000" becomes "#FF0000"; any other
        // length is returned unchanged.
        substring(3).prependIndent("#")
    } else {
        this
    }
}

/**
 * Generates a random alphanumeric string of the given [length].
 */
fun randomAlphanumeric(length: Int): String {
    // 62 symbols; nextInt's upper bound is exclusive, so every index is valid; a length of 0 or
    // less gives "".
    val alphabet = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length)
        .map { Random.nextInt(0, alphabet.size) }
        .map(alphabet::get)
        .joinToString("")
}

fun String.extractMentions(): List<String> {
    // The handle must contain a hyphen, and the lookbehind stops matches inside words or emails:
    // "@john-doe" yields "john-doe", "a@b-c" and "@john" yield nothing.
    val pattern = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)")
    val matcher = pattern.matcher(this)
    val mentions = mutableListOf<String>()
    while (matcher.find()) {
        matcher.group(1)?.let { mentions.add(it.trim()) }
    }
    return mentions
}

fun Context.resolveThemeColor(@ColorRes colorRes: Int): Int =
    ContextCompat.getColor(this, colorRes)

/** Converts dp to pixels as a [Float] using the system display density. */
fun Float.dpToPixelsFloat(): Float = this * Resources.getSystem().displayMetrics.density

/** Converts dp to pixels as an [Int] using the system display density. */
fun Int.dpToPixelsInt(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun String.fromHtml(): Spanned {
    return if (SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
}

fun Int.dpToPixelsCompat(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

// --- Localized Quantity Formatting ---

/**
 * Formats a localized quantity string, supporting a custom "0" string if provided.
 * If [quantity] is 0 and [zeroResId] is provided, [zeroResId] is used.
 * Otherwise, [pluralResId] is used with [quantity] and [formatArgs].
 * This supports multiple arguments, e.g. "%1$s, %2$d".
 */
fun Resources.getQuantityOrZeroString(
    @PluralsRes pluralResId: Int,
    @StringRes zeroResId: Int?,
    quantity: Int,
    vararg formatArgs: Any,
): String {
    return if (zeroResId != null && quantity == 0) {
        // The zero string gets the same format arguments; quantity itself is only formatted if it
        // is also among formatArgs.
        getString(zeroResId, *formatArgs)
    } else {
        getQuantityString(pluralResId, quantity, *formatArgs)
    }
}

fun Resources.getResourceEntryName(@StringRes resId: Int): String {
    // Keeps the part after the type, e.g. "pkg:string/foo" gives "foo"; an unknown id throws.
    return getResourceName(resId).split("/").last()
}

fun Long.isToday(): Boolean {
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = this@isToday }
    // Compares calendar fields in the default time zone, so "today" follows the device zone, not
    // UTC.
    return today[Calendar.YEAR] == target[Calendar.YEAR] &&
        today[Calendar.MONTH] == target[Calendar.MONTH] &&
        today[Calendar.DAY_OF_MONTH] == target[Calendar.DAY_OF_MONTH]
}

fun Long.isYesterday(): Boolean {
    val today = Calendar.getInstance()
    val target = Calendar.getInstance().apply { timeInMillis = this@isYesterday }
    // Subtracting a day rolls over month and year, so on 1 January this matches 31 December of the
    // previous year.
    today.add(Calendar.DAY_OF_MONTH, -1)
    return today[Calendar.YEAR] == target[Calendar.YEAR] &&
        today[Calendar.MONTH] == target[Calendar.MONTH] &&
        today[Calendar.DAY_OF_MONTH] == target[Calendar.DAY_OF_MONTH]
}

fun String.ensureHttps(): String {
    return if (!startsWith("https://")) {
        "https:${if (startsWith("//")) "" else "//"}${removePrefix("http://")}"
    } else {
        this
    }
}

fun Activity.startCameraPicker(requestCode: Int) {
    ImagePicker(this)
        .provider(PickerSource.CAMERA)
        .maxSizeKb(1024)
        .show(requestCode)
}

fun Activity.startGalleryPicker(requestCode: Int) {
    ImagePicker(this)
        .provider(PickerSource.GALLERY)
        .maxSizeKb(1024)
        .show(requestCode)
}

fun TranslationsRepository.combineSources(
    titleResHolder: ResultHolder? = null,
    messageResHolder: ResultHolder? = null,
    posBtnResHolder: ResultHolder? = null,
    negBtnResHolder: ResultHolder? = null,
): LiveData<DialogUiModel> {
    return object : MediatorLiveData<DialogUiModel>() {
        var state = DialogUiModel()

        init {
            titleResHolder?.let { holder ->
                addSource(
                    this@combineSources.getStringLive(holder.code, *(holder.value as Array<*>)),
                ) { title ->
                    state = state.copy(title = title)
                    checkComplete()
                }
            }
            messageResHolder?.let { holder ->
                addSource(
                    this@combineSources.getStringLive(holder.code, *(holder.value as Array<*>)),
                ) { message ->
                    state = state.copy(message = message)
                    checkComplete()
                }
            }
            posBtnResHolder?.let { holder ->
                addSource(
                    this@combineSources.getStringLive(holder.code, *(holder.value as Array<*>)),
                ) { posBtnText ->
                    state = state.copy(positiveButtonText = posBtnText)
                    checkComplete()
                }
            }
            negBtnResHolder?.let { holder ->
                addSource(
                    this@combineSources.getStringLive(holder.code, *(holder.value as Array<*>)),
                ) { negBtnText ->
                    state = state.copy(negativeButtonText = negBtnText)
                    checkComplete()
                }
            }
        }

        fun checkComplete() {
            // The value is published only when all four holders were given and every text is
            // non-empty; while any holder is null the result never emits, and once complete every
            // later change emits again.
            if (
                (titleResHolder != null && state.title.isNotEmpty()) &&
                (messageResHolder != null && state.message.isNotEmpty()) &&
                (posBtnResHolder != null && state.positiveButtonText.isNotEmpty()) &&
                (negBtnResHolder != null && state.negativeButtonText.isNotEmpty())
            ) {
                value = state
            }
        }
    }
}

// unboxOrFalse lives in Booleans.kt

/**
 * Only builds the path; nothing here creates the directory.
 */
fun Context.getPhotosCacheDir() = "${cacheDir.absolutePath}/photos"

/** The entries of a comma-separated list (mentioned ids or slugs), trimmed, without blanks. */
fun splitToList(value: String): List<String> = value.split(',').map { it.trim() }.filter { it.isNotEmpty() }
