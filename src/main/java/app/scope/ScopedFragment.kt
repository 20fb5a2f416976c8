package app.scope

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kk.c_2
import ue.m_2
import w8.n5_2

/**
 * A child class of Fragment that has an active scope
 *
 * the scope is linked to the scope of its activity when that activity is a [ScopedActivity]
 */
abstract class ScopedFragment(layoutId: Int = 0, val debugLog: Boolean = true) : Fragment(layoutId), mk.a_2 {

    private val scopeLazy : Lazy<mk.b_2> = lazy {
        val id : String = n5_2.n(this)
        val scope = m_2.a(this).c(id, c_2(this.javaClass.kotlin), this)
        // Runs once, on the first read of the scope, so a later change in b0() never adds or
        // removes the link.
        if (this.b0() is ScopedActivity) {
            // Reading R() on the activity creates its scope if nothing has read it yet.
            val linkedScopes = arrayOf((this.b0() as ScopedActivity).R())
            // a root scope cannot be linked to other scopes
            if (scope.b.b) {
                throw IllegalStateException("Can't add scope link to a root scope")
            }
            scope.d_4.addAll(linkedScopes)
        }
        scope
    }

    override fun R(): mk.b_2 {
        return this.scopeLazy.value
    }

    override fun V0(view: View, savedInstanceState: Bundle?) {
        super.V0(view, savedInstanceState)
        if (debugLog) {
            getKoin().c.a("Open Fragment Scope: ${R()}")
        }
    }

    override fun J0() {
        R().b()
        super.J0()
    }
}
