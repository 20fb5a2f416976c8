package app.contactdetails

import io.reactivex.functions.Action

/** Ends the processing state of a profile save, whether it succeeded or failed. */
class FinishSavingAction(private val viewModel: ContactDetailsViewModel) : Action {
    override fun run() {
        viewModel.isProcessing.postValue(false)
    }
}
