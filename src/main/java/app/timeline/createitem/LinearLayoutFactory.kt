package app.timeline.createitem

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import jk.a_2
import mk.b_2

object LinearLayoutFactory : Function2<b_2, a_2, LinearLayoutManager>{
    override fun invoke(scope: b_2, parameter: a_2): LinearLayoutManager {
        val context = scope.c<Context>(Activity::class, null, null)
        // Vertical and not reversed, so the first item is at the top.
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}
