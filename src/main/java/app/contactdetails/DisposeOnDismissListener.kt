/*
 * Disposes the sheet's subscription on dismiss, unless it is already disposed.
 */
package app.contactdetails

import io.reactivex.disposables.Disposable

class DisposeOnDismissListener(
    private val disposable: Disposable
) : CallContactBottomSheet.DismissCallback {
    override fun onDismiss() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
