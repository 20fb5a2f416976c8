package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.callbacks.DialogUiModel
import app.repository.TranslationsRepository
import app.resources.StringResource
import org.koin.core.context.GlobalContext

/**
 * A confirmation dialog for each emission of [host]: title, message and the two buttons' texts,
 * translated when the dialog is due.
 */
fun showConfirmationDialog(
    host: LiveData<*>,
    title: StringResource,
    message: StringResource,
    positiveButton: StringResource,
    negativeButton: StringResource,
): LiveData<DialogUiModel> = host.map {
    val translations = GlobalContext.get().get<TranslationsRepository>()
    DialogUiModel(
        title.resolve(translations),
        message.resolve(translations),
        positiveButton.resolve(translations),
        negativeButton.resolve(translations),
    )
}
