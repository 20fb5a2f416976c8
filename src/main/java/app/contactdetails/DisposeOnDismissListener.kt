package app.contactdetails

import io.reactivex.rxjava3.disposables.Disposable

class DisposeOnDismissListener(
    private val disposable: Disposable
) : CallContactBottomSheet.DismissCallback {
    /**
     * Disposes on the first dismissal; later dismissals do nothing.
     */
    override fun onDismiss() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
