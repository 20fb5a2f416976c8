/*
 * Shows a bottom sheet with the phone and mobile numbers of the contact passed in the fragment
 * arguments, and hides any row whose number is empty. onCreateDialog inflates the layout, fills
 * the rows and routes the first click on each row through a CallClickMapper into a pair of
 * CallResultHandler instances. It keeps those subscriptions in one CompositeDisposable.
 * onDestroyView runs the dismiss callback and then clears the subscriptions, so the sheet stops
 * reacting once its view is gone.
 */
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
import app.model.Contact
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class CallContactBottomSheet : BottomSheetDialogFragment() {

    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Assigned by the caller before the sheet is shown. onDestroyView calls it and then sets it to
     * null, so it is not called again unless it is reassigned.
     */
    var dismissCallback: DismissCallback? = null
    var contact: Contact? = null
    lateinit var callPhone: TextView
    lateinit var callMobile: TextView
    lateinit var callPhoneContainer: LinearLayout
    lateinit var callMobileContainer: LinearLayout

    val phoneSubject: PublishSubject<String> = PublishSubject.create()
    val mobileSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Holds both click subscriptions. It is cleared rather than disposed, and a cleared
     * CompositeDisposable still accepts new subscriptions if the dialog is created again.
     */
    val disposables = CompositeDisposable()

    /**
     * Clearing cancels any click chain that has not finished, including a mapped click whose
     * result has not yet reached its handler.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissCallback?.onDismiss()
        dismissCallback = null
        disposables.clear()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(requireContext(), R.layout.bottom_sheet_call_contact, null)
        callPhone = contentView.findViewById(R.id.bottomSheetContactDetailsCallPhoneContact)
        callMobile = contentView.findViewById(R.id.bottomSheetContactDetailsCallMobileContact)
        callPhoneContainer = contentView.findViewById(R.id.bottomSheetContactDetailsCallPhoneContactContainer)
        callMobileContainer =
            contentView.findViewById(R.id.bottomSheetContactDetailsCallMobileContactContainer)
        dialog.setContentView(contentView)
        // The contact comes only from the "contact" argument. Without it the contact stays null,
        // TextUtils.isEmpty(null) is true, and both rows are hidden.
        contact = arguments?.getParcelable("contact")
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
        val phoneClicks = RxView.clicks(callPhoneContainer)
        // Phone uses mapper index 0. Handlers 0 and 1 receive the success and error results of the
        // first click. firstOrError is what limits each row to a single reaction per dialog; later
        // clicks are ignored.
        val phoneMapper = CallClickMapper(this, 0)
        disposables.add(
            phoneClicks.firstOrError().flatMap(phoneMapper)
                .subscribe(CallResultHandler(this, 0), CallResultHandler(this, 1))
        )

        // The mobile row repeats the phone wiring with mapper index 1. Handler 2 gets the success
        // result and handler 3 gets the error.
        val mobileClicks = RxView.clicks(callMobileContainer)
        val mobileMapper = CallClickMapper(this, 1)
        disposables.add(
            mobileClicks.firstOrError().flatMap(mobileMapper)
                .subscribe(CallResultHandler(this, 2), CallResultHandler(this, 3))
        )

        return dialog
    }

    companion object {
        const val defaultCode = 0
    }
}
