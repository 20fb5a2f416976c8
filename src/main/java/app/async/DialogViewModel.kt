package app.async

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.DialogUiModel

/** A dialog's texts: [TextObserver] writes each arriving text into its slot of [uiModel], then it is published. */
class DialogViewModel : ViewModel() {
    @JvmField
    var uiModel = DialogUiModel()

    val dialog = MutableLiveData<DialogUiModel>()

    fun setUiModel(model: DialogUiModel) {
        uiModel = model
    }

    fun onUiModelChanged() {
        dialog.value = uiModel
    }
}
