package app.scope

import android.os.Bundle
import kk.c_2
import ue.m_2

abstract class ScopedActivity(layoutId: Int = 0, val debugLog: Boolean = true) : e.e_2(layoutId), mk.a_2 {

    /**
     * Built on first access to R(). The id appends the identity hash to the tag, so two live
     * instances of one class get distinct ids.
     */
    private val scopeLazy : Lazy<mk.b_2> = lazy {
        val tag: String = nk.a_2.a(this.javaClass.kotlin)
        val id: String = "$tag@${System.identityHashCode(this)}"
        m_2.a(this).c(id, c_2(this.javaClass.kotlin), this)
    }

    override fun R(): mk.b_2 {
        return this.scopeLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (debugLog) {
            getKoin().c.a("Open Activity Scope: ${R()}")
        }
    }

    override fun onDestroy() {
        // If nothing read R() earlier, this call creates the scope first.
        R().b()
        super.onDestroy()
    }
}
