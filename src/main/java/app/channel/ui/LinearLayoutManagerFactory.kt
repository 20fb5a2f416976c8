package app.channel.ui

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ParametersHolder
import app.di.Scope2

object LinearLayoutManagerFactory : (Scope2, ParametersHolder) -> LinearLayoutManager {

    /**
     * Horizontal and not reversed, built on the Activity from the scope.
     */
    override fun invoke(scope: Scope2, paramsHolder: ParametersHolder): LinearLayoutManager =
        LinearLayoutManager(scope.get<Activity>(qualifier = null), LinearLayoutManager.HORIZONTAL, false)
}
