/*
 * Stores the list in widgetsFlow only when collected, then emits it unchanged.
 */
package globalsearch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.homepage.model.Widget

internal fun WidgetRepositoryImpl.saveWidgets(list: List<Widget>): Flow<List<Widget>> = flow {
    widgetsFlow.set(list)
    emit(list)
}
