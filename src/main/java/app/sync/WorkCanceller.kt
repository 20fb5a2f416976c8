package app.sync

import android.content.Context

class WorkCanceller(val context: Context) {

    /**
     * The context parameter is used here, not the constructor property.
     */
    fun cancelWorkByTag(workTag: String, context: Context) {
        val wi = u1.m_2.b(context)
        val future = d2.b_2(wi, workTag)
        val executor = (wi.d as f2.b_2).a
        executor.execute(future)
    }

}
