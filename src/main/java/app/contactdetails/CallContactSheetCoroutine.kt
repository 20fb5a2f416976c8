/*
 * Shows the call bottom sheet for the screen's contact. The contact goes in as the "contact"
 * argument, and the sheet's mobile and phone subjects are merged into one subscription handled by
 * ActionConsumer. Dismissing the sheet disposes that subscription.
 */
package app.contactdetails

import android.os.Bundle
import app.channel.ui.ActionConsumer
import app.channel.ui.ErrorConsumer
import app.config.ErrorStateHandler
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import io.reactivex.Observable

fun ContactDetailsActivity.showCallContactSheet() {
    val contactInfo = contactInfo
    val bottomSheet = CallContactBottomSheet()
    val args = Bundle(2)
    args.putParcelable("contact", contactInfo)
    bottomSheet.arguments = args
    val disposable = Observable.merge(
        Observable.fromArray(bottomSheet.mobileSubject.hide(), bottomSheet.phoneSubject.hide())
    )
        .subscribe(
            ActionConsumer(bottomSheet, this),
            ErrorConsumer(remoteConfig.value as ErrorStateHandler, 2))
    // The dismiss callback ends the merged subscription, so it does not outlive the sheet.
    bottomSheet.dismissCallback = DisposeOnDismissListener(disposable)
    val fragmentManager = supportFragmentManager
    bottomSheet.show(fragmentManager, "CallContactBottomSheet")
}
