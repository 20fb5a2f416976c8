/*
 * Cancels all WorkManager work with a given tag, using the context passed to the call.
 */
package app.sync

import android.content.Context
import androidx.work.WorkManager

class WorkCanceller(val context: Context) {

    fun cancelWorkByTag(workTag: String, context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(workTag)
    }

}
