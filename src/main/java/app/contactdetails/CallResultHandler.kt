package app.contactdetails

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Result of a row tap in [CallContactBottomSheet]: kinds 0 (phone) and 2 (mobile) hand the number
 * to the sheet's subject and close the sheet; kinds 1 and 3 log the failure.
 */
class CallResultHandler(private val sheet: CallContactBottomSheet, private val kind: Int) : Consumer<Any> {
    override fun accept(result: Any) {
        when (kind) {
            0 -> {
                sheet.phoneSubject.onNext(result as String)
                sheet.dismiss()
            }
            2 -> {
                sheet.mobileSubject.onNext(result as String)
                sheet.dismiss()
            }
            else -> Timber.e(result as Throwable)
        }
    }
}
