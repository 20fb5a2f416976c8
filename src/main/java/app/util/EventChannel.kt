package app.util

import androidx.lifecycle.MediatorLiveData

/**
 * The stream of UI models of a screen: other LiveData feed it as sources, and writers post models
 * into it directly.
 */
class EventChannel<T> : MediatorLiveData<T>()
