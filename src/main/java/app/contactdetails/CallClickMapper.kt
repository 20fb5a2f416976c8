package app.contactdetails

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Maps a tap on a row of [CallContactBottomSheet] to the number to call: kind 0 the contact's
 * phone, any other kind the mobile number. A contact without that number gives an error.
 */
class CallClickMapper(private val sheet: CallContactBottomSheet, private val kind: Int) : Function<Any, SingleSource<String>> {
    override fun apply(click: Any): SingleSource<String> {
        val number: String? = if (kind == 0) sheet.contact?.phone else sheet.contact?.mobile
        return if (number.isNullOrBlank()) Single.error<String>(IllegalStateException("no number")) else Single.just(number)
    }
}
