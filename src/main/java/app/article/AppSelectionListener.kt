/*
 * Callback interface that receives the AppType of the selected app.
 */
package app.article

import com.quaranix.messenger.android.feature.apps.AppType

interface AppSelectionListener {
    fun onAppSelected(app: AppType)
}
