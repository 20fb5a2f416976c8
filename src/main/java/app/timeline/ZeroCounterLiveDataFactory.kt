/*
 * Koin definition yielding a new counter LiveData each call.
 */
package app.timeline

import androidx.lifecycle.MutableLiveData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating a zero-value MutableLiveData<Int>.
 */
object ZeroCounterLiveDataFactory {
    operator fun invoke(scope: Scope, params: ParametersHolder): MutableLiveData<Int> {
        // postValue sets 0 later on the main thread; until then value is null.
        return MutableLiveData<Int>().apply { postValue(0) }
    }
}
