package app.contactdetails

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import disposables.DisposableBag
import elementat.ElementAtObserver
import flatmap.SingleFlatMap
import model.Contact
import observers.ConsumerSingleObserver
import subjects.EventSubject
import utils.Utils
import viewclicks.ViewClickObservable
import java.util.Objects

/**
 * Offers calling the contact's phone or mobile number. The contact is read from the "contact"
 * fragment argument.
 */
class CallContactBottomSheet : BottomSheetDialogFragment() {

    interface DismissCallback {
        fun onDismiss()
    }

    var dismissCallback: DismissCallback? = null
    var contact: Contact? = null
    lateinit var callPhone: TextView
    lateinit var callMobile: TextView
    lateinit var callPhoneContainer: LinearLayout
    lateinit var callMobileContainer: LinearLayout

    val phoneSubject: EventSubject<String> = EventSubject()
    val mobileSubject: EventSubject<String> = EventSubject()
    val disposables = DisposableBag(0)

    /**
     * On teardown the callback fires once and is then dropped so it cannot fire again, and the
     * click subscriptions are disposed.
     */
    override fun K0() {
        super.K0()
        dismissCallback?.onDismiss()
        dismissCallback = null
        disposables.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(e0(), R.layout.bottom_sheet_call_contact, null)
        callPhone = contentView.findViewById(R.id.bottomSheetContactDetailsCallPhoneContact)
        callMobile = contentView.findViewById(R.id.bottomSheetContactDetailsCallMobileContact)
        callPhoneContainer = contentView.findViewById(R.id.bottomSheetContactDetailsCallPhoneContactContainer)
        callMobileContainer =
            contentView.findViewById(R.id.bottomSheetContactDetailsCallMobileContactContainer)
        dialog.setContentView(contentView)
        // Missing arguments leave contact null. TextUtils.isEmpty treats null as empty, so both
        // rows are then hidden.
        contact = r?.getParcelable("contact")
        if (TextUtils.isEmpty(contact?.phone)) {
            callPhoneContainer.visibility = View.GONE
        } else {
            callPhone.text = contact?.phone
        }
        if (TextUtils.isEmpty(contact?.mobile)) {
            callMobileContainer.visibility = View.GONE
        } else {
            callMobile.text = contact?.mobile
        }

        // click listeners: the first click on each container is mapped and passed to the result handlers
        val phoneClicks = ViewClickObservable(callPhoneContainer)
        // Phone uses mapper index 0. Handlers 0 and 1 receive the success and error results of the
        // first click.
        val phoneMapper = CallClickMapper(this, 0)
        val phoneObserver = ConsumerSingleObserver(CallResultHandler(this, 0), CallResultHandler(this, 1))
        Objects.requireNonNull(phoneObserver, "observer is null")
        try {
            val phoneCallback = SingleFlatMap.FlatMapCallback(phoneObserver, phoneMapper)
            Objects.requireNonNull(phoneCallback, "observer is null")
            try {
                // The index 0L is what limits each row to a single reaction per dialog; later
                // clicks are ignored.
                phoneClicks.subscribeActual(ElementAtObserver(phoneCallback, 0L, null))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                // Fatal errors are rethrown as they are, before any wrapping.
                Utils.throwIfFatal(e)
                val npe = NullPointerException("subscribeActual failed")
                npe.initCause(e)
                throw npe
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Utils.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
        // Holding the observer in the bag lets teardown dispose a still-pending subscription.
        disposables.add(phoneObserver)

        val mobileClicks = ViewClickObservable(callMobileContainer)
        // Mobile mirrors the phone wiring, with mapper 1 and handlers 2 and 3.
        val mobileMapper = CallClickMapper(this, 1)
        val mobileObserver = ConsumerSingleObserver(CallResultHandler(this, 2), CallResultHandler(this, 3))
        Objects.requireNonNull(mobileObserver, "observer is null")
        try {
            val mobileCallback = SingleFlatMap.FlatMapCallback(mobileObserver, mobileMapper)
            Objects.requireNonNull(mobileCallback, "observer is null")
            try {
                mobileClicks.subscribeActual(ElementAtObserver(mobileCallback, 0L, null))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Utils.throwIfFatal(e)
                val npe = NullPointerException("subscribeActual failed")
                npe.initCause(e)
                throw npe
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Utils.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
        disposables.add(mobileObserver)

        return dialog
    }

    companion object {
        const val defaultCode = 0
    }
}
