package app.di

import android.text.Editable
import android.text.Spanned
import jd.f_2

/**
 * Sets the persisted span over text delimited by `*` or `_`.
 */
class BoldSpanHandler2 : kd.a_2<f_2>() {

    override fun d(): Class<f_2> {
        return f_2::class.java
    }

    override fun c(builder: kd.i_2.a_2) {
        (builder as kd.i_2.c_2).a(f_2::class.java, ::f_2)
    }

    override fun a(persistedSpans: kd.i_2, editable: Editable, input: String, span: f_2, start: Int, end: Int) {
        // A null result means no `*` or `_` delimited range was found, and the text is left
        // without a span.
        val range = kd.h_2.b(input, start, "*", "_")
        if (range != null) {
            val span = persistedSpans.a(f_2::class.java)
            val match = range as kd.h_2.b_2
            // The span is exclusive at both ends, so text typed at either edge is not styled.
            editable.setSpan(span, match.b, match.c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
