package chat.view

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView

/**
 * View helpers shared by the app's screens: keyboard, visibility, fades, layout and scroll timing.
 * Screens add their own helpers here (link, web view and date-field helpers belong to their
 * callers' areas).
 */
object ViewUtils {

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = toVisibility(visible)
    }

    /** Shows [text], or hides the view when it is null or blank. */
    @JvmStatic
    fun setTextOrGone(view: TextView, text: CharSequence?) {
        if (text.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    /** Shows a view that goes with [text] (an icon), or hides it when the text is null or blank. */
    @JvmStatic
    fun setTextOrGone(view: View, text: CharSequence?) = setVisible(view, !text.isNullOrBlank())

    @JvmStatic
    fun bindClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    @JvmStatic
    fun setOnClickCompat(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** Fades the view out over [duration] ms, then removes it from the layout. */
    @JvmStatic
    @JvmOverloads
    fun hide(view: View, duration: Long = 200L, delay: Int = 0, flags: Int = 0) {
        view.animate().cancel()
        if (duration <= 0L) {
            view.alpha = 0f
            view.visibility = View.GONE
            return
        }
        view.animate().alpha(0f).setStartDelay(delay.toLong()).setDuration(duration)
            .withEndAction { view.visibility = View.GONE }
    }

    /** Makes the view visible and fades it in over [duration] ms. */
    @JvmStatic
    @JvmOverloads
    fun show(view: View, duration: Long = 200L, flags: Int = 0) {
        view.animate().cancel()
        view.visibility = View.VISIBLE
        if (duration <= 0L) {
            view.alpha = 1f
            return
        }
        view.animate().alpha(1f).setDuration(duration)
    }

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** How long a smooth scroll over the list's visible height takes, in ms (RecyclerView's speed). */
    @JvmStatic
    fun getScrollDuration(recyclerView: RecyclerView): Long {
        val height = recyclerView.height.coerceAtLeast(1)
        val msPerPx = 25f / recyclerView.resources.displayMetrics.densityDpi
        return (height * msPerPx).toLong().coerceIn(100L, 1000L)
    }

    @JvmStatic
    fun postDelayed(view: View, delay: Long, action: Runnable) {
        view.postDelayed(action, delay)
    }

    /** Runs [action] once the view has been laid out (at once when it already is). */
    @JvmStatic
    fun runAfterLayout(view: View, action: Runnable) {
        if (view.isLaidOut && !view.isLayoutRequested) {
            action.run()
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    action.run()
                }
            })
        }
    }

    @JvmStatic
    fun afterLayout(view: View, action: Runnable) = runAfterLayout(view, action)

    /** Runs a scroll [action] on [recyclerView] once it is laid out (at once when it already is). */
    @JvmStatic
    fun performScroll(recyclerView: RecyclerView, action: (RecyclerView) -> Unit) =
        runAfterLayout(recyclerView, Runnable { action(recyclerView) })

    @JvmStatic
    fun canScrollUp(view: View): Boolean = view.canScrollVertically(-1)

    /** "m:ss" for a duration in milliseconds, e.g. 83000 gives "1:23". */
    @JvmStatic
    /**
     * Lets the collapsing toolbar collapse with the content's scroll (scroll + exit until collapsed)
     * or pins it (no scroll flags).
     */
    fun setCollapsingEnabled(layout: com.google.android.material.appbar.CollapsingToolbarLayout, enabled: Boolean) {
        val params = layout.layoutParams as? com.google.android.material.appbar.AppBarLayout.LayoutParams ?: return
        params.scrollFlags = if (enabled) {
            com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else 0
        layout.layoutParams = params
    }

    fun setScrollingEnabled(layout: com.google.android.material.appbar.CollapsingToolbarLayout, enabled: Boolean) =
        setCollapsingEnabled(layout, enabled)

    /** How profile date fields are sent: a date, or a date with time. */
    val shortDateFormatter: org.joda.time.format.DateTimeFormatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd")
    val longDateFormatter: org.joda.time.format.DateTimeFormatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm")

    /** How profile date fields are shown (and read back from the field): the locale's medium forms. */
    val shortDateParser: org.joda.time.format.DateTimeFormatter = org.joda.time.format.DateTimeFormat.mediumDate()
    val longDateParser: org.joda.time.format.DateTimeFormatter = org.joda.time.format.DateTimeFormat.mediumDateTime()

    /**
     * Makes editText a date (withTime: date and time) field: no keyboard; a tap opens the date picker
     * (then the time picker) starting at the shown value, and writes the picked value in the shown form.
     */
    fun configureDateField(editText: android.widget.EditText, withTime: Boolean) {
        editText.inputType = android.text.InputType.TYPE_CLASS_DATETIME
        editText.isFocusable = false
        editText.setOnClickListener {
            val parser = if (withTime) longDateParser else shortDateParser
            val start = try {
                parser.parseDateTime(editText.text.toString())
            } catch (e: IllegalArgumentException) {
                org.joda.time.DateTime.now()
            }
            android.app.DatePickerDialog(editText.context, { _, year, month, day ->
                val date = start.withDate(year, month + 1, day)
                if (withTime) {
                    android.app.TimePickerDialog(editText.context, { _, hour, minute ->
                        editText.setText(longDateParser.print(date.withTime(hour, minute, 0, 0)))
                    }, date.hourOfDay, date.minuteOfHour, android.text.format.DateFormat.is24HourFormat(editText.context)).show()
                } else {
                    editText.setText(shortDateParser.print(date))
                }
            }, start.year, start.monthOfYear - 1, start.dayOfMonth).show()
        }
    }

    /** A date field's server value in the shown form ("" for a blank or unreadable value). */
    fun formatForDisplay(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return try {
            if (value.contains('T')) longDateParser.print(org.joda.time.LocalDateTime.parse(value).toDateTime())
            else shortDateParser.print(org.joda.time.LocalDate.parse(value).toDateTimeAtStartOfDay())
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    @JvmStatic
    fun formatDuration(durationMs: Int): String {
        val seconds = (durationMs.coerceAtLeast(0) + 500) / 1000
        return String.format("%d:%02d", seconds / 60, seconds % 60)
    }

    @JvmStatic
    fun isContentUri(uri: String?): Boolean = uri != null && Uri.parse(uri).scheme == "content"

    @JvmStatic
    fun setDescription(view: View, description: CharSequence?) {
        view.contentDescription = description
    }

    @JvmStatic
    fun measureScrollRange(view: ViewGroup): Int =
        (view as? RecyclerView)?.computeVerticalScrollRange() ?: view.height

    /** The name NewsStateObserver calls [performScroll] by. */
    @JvmStatic
    fun runScrollAction(recyclerView: RecyclerView, action: (RecyclerView) -> Unit) = performScroll(recyclerView, action)
}

/** Makes a `when` used as a statement exhaustive. */
val <T> T.exhaustive: T get() = this

fun toVisibility(visible: Boolean): Int = ViewUtils.toVisibility(visible)

/** Sets the padding in dp. */
fun View.padding(left: Int, top: Int, right: Int, bottom: Int) {
    val density = resources.displayMetrics.density
    setPadding((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
}

/** The drawable a theme attribute points at, or null when the theme does not set it. */
fun Context.getThemeDrawable(attr: Int): android.graphics.drawable.Drawable? {
    val value = android.util.TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return null
    return if (value.resourceId != 0) androidx.core.content.ContextCompat.getDrawable(this, value.resourceId) else null
}

/** Fades the view out over durationMs and then hides it (GONE). */
fun View.fadeOut(durationMs: Long) {
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}
