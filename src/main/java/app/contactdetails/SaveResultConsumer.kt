package app.contactdetails

import io.reactivex.functions.Consumer

/**
 * Result of a profile save: kind 0 is the success consumer (edit mode ends), kind 1 the error consumer (the
 * error is shown, edit mode stays on).
 */
class SaveResultConsumer(private val viewModel: ContactDetailsViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 0) {
            viewModel.isEditMode.postValue(false)
            viewModel.saveResult.postValue(true)
        } else {
            viewModel.errorHandler.handle(value as Throwable)
            viewModel.saveResult.postValue(false)
        }
    }
}
