package app.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.content.DispatchingObserver
import app.repository.Resource

/**
 * The state of a widget list being loaded: [widgets] takes the loaded list once a load succeeds,
 * [isLoading] tells whether one runs.
 */
class WidgetsAdapter {

    val isLoading = MutableLiveData(false)

    val widgets = MediatorLiveData<List<*>>()

    /** Follows one load ([widgetsFlow] emits loading, then success or error) until it ends. */
    fun load(widgetsFlow: LiveData<out Resource<*>?>) {
        widgets.addSource(widgetsFlow, DispatchingObserver(this, widgetsFlow))
    }
}
